/*
 * Shows visit records as list rows and opens a screen for the tapped one. getView fills a reused
 * row from the record at that position and keeps its child views in a holder stored as the view
 * tag. addData appends more records and refreshes the list. onItemClick chooses the target by
 * status: status 1 opens the payment screen marked as a visit, and any other status opens the
 * visit details screen; both receive the record id.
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
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.RecordAllModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.List;

public class OutRecordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private List<RecordAllModel.RecordItem> list;

	public OutRecordAdapter(Context context, List<RecordAllModel.RecordItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends into the list given to the constructor, so that list must be non-null and mutable,
	 * and the caller's own reference sees the new items as well.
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
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Hodler hodler;
		// A null convertView means there is no row to reuse, so the row is inflated and its
		// children are looked up once, then kept in the tag for later calls.
		if (arg1 == null) {
			arg1 = View.inflate(context, R.layout.out_record_item, null);
			hodler = new Hodler();

			hodler.tv_date = (TextView) arg1.findViewById(R.id.tv_date);
			hodler.tv_addres = (TextView) arg1.findViewById(R.id.tv_addres);
			hodler.tv_doctorName = (TextView) arg1.findViewById(R.id.tv_doctorName);
			hodler.tv_status = (TextView) arg1.findViewById(R.id.tv_status);
			hodler.tv_money = (TextView) arg1.findViewById(R.id.tv_money);

			arg1.setTag(hodler);
		} else {
			hodler = (Hodler) arg1.getTag();
		}

		RecordAllModel.RecordItem ri = list.get(arg0);
		String time = MyUitl.getSeekType(context, ri.date_type);
		// The date line joins the formatted visit day, the time-slot label derived from date_type
		// and the weekday, separated by three spaces.
		hodler.tv_date.setText(BaseTime._getFormalymh(ri.visit_time) + "   " + time + "   "
				+ BaseTime.getWeek(ri.visit_time));

		hodler.tv_addres.setText(ri.getAddress());
		hodler.tv_doctorName.setText(ri.doctor);
		hodler.tv_status.setText(MyUitl.PayOut(ri.status));
		hodler.tv_money.setText("￥" + ri.getAllVisit());

		return arg1;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list position is shifted down by one before indexing, so position 1 opens list
		// element 0.
		RecordAllModel.RecordItem ri = list.get(arg2 - 1);
		Intent intent;
		if (ri.status == 1) {
			intent = new Intent(context, PayExamineActivity.class);
			intent.putExtra("IntentIndex", IntentType.Visit);
		} else {
			intent = new Intent(context, MyVisitDetailsNewActivity.class);
		}
		intent.putExtra("id", ri.id);
		context.startActivity(intent);
	}

	/**
	 * Holder kept as the row tag so that reused rows skip the findViewById lookups.
	 */
	private class Hodler {
		public TextView tv_date, tv_addres, tv_doctorName, tv_status, tv_money;
	}
}
