/*
 * Lists appointment records, one seek_record_item row per RecordItem, and opens a screen when a
 * row is tapped. getView fills date, address, doctor, status and fee from the item. onItemClick
 * sends records with status 1 to the payment screen and all others to the details screen. addData
 * appends a further page to the same list and refreshes the rows.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.RecordAllModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.List;

public class SeekDoctorListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	
	private List<RecordAllModel.RecordItem> list;
	private Context context;
	private String[] times;

	public SeekDoctorListAdapter(Context context, List<RecordAllModel.RecordItem> list,String[] times) {
		this.context = context;
		this.list = list;
		this.times = times;
	}
	
	/**
	 * Appends to the list held since construction, so the caller's list grows too; the list must
	 * not be null here.
	 */
	public void addData(List<RecordAllModel.RecordItem> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Hodler hodler = null;
		if(contentView == null) {
			contentView = View.inflate(context, R.layout.seek_record_item, null);
			hodler = new Hodler();
			hodler.tv_date = (TextView) contentView.findViewById(R.id.tv_date);
			hodler.tv_addres = (TextView) contentView.findViewById(R.id.tv_addres);
			hodler.tv_doctorName = (TextView) contentView.findViewById(R.id.tv_doctorName);
			hodler.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
			hodler.tv_money = (TextView) contentView.findViewById(R.id.tv_money);
			contentView.setTag(hodler);
		}else {
			hodler = (Hodler) contentView.getTag();
		}
		RecordAllModel.RecordItem ri = list.get(position);
		String time = MyUitl.getSeekType(context,ri.date_type);
		// Joins the formatted visit day, the label for date_type and the weekday, separated by
		// three spaces.
		hodler.tv_date.setText(BaseTime._getFormalymh(ri.visit_time) + "   " + time + "   " + BaseTime.getWeek(ri.visit_time));
		hodler.tv_addres.setText(ri.getAddress());
		hodler.tv_doctorName.setText(ri.doctor);
		hodler.tv_status.setText(MyUitl.PaySeek(ri.status));
		// The fee is prefixed with the yuan sign.
		hodler.tv_money.setText("￥" + ri.see_fee);
		return contentView;
	}
	
	private class Hodler{
		
		/**时间**/
		public TextView tv_date;
		/**医院地址**/
		public TextView tv_addres;
		/**医生**/
		public TextView tv_doctorName;
		/**状态**/
		public TextView tv_status;
		/**费用**/
		public TextView tv_money;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one, so the ListView must hold exactly one row
		// before the first item; position 1 maps to the first record.
		RecordAllModel.RecordItem ri = list.get(position - 1);
		Intent intent;
		// 如果是没付款
		if(ri.status == 1){
			intent = new Intent(context,PayExamineActivity.class);
			intent.putExtra("IntentIndex", IntentType.Seek);
		}else{
			intent = new Intent(context,SeekDoctorDetailsNewActivity.class);
		}
		// Both screens receive the record id under the key id.
		intent.putExtra("id", ri.id);
		context.startActivity(intent);
	}

}
