/*
 * Lists a doctor's bookable half-day slots and, on tap, opens the seek or visit input screen for
 * the chosen slot. mIntentType picks the labels, the fee field of ddm and the target screen. ddm
 * has to be set through setDdm before rows are drawn, since getView reads its fees, while
 * onItemClick ignores taps until it is set.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.SeekInputAcitivity;
import hz.com.xd.android.zyzj.activity.inquiry.VisitInputActivity;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import java.util.List;

public class VisitTimeAdapter<T> extends MyBaseAdapter<T> implements AdapterView.OnItemClickListener{

	/**
	 * Defaults to Seek, though the constructor always replaces it.
	 */
	private IntentType mIntentType = IntentType.Seek;
	private DoctorDetailModel ddm;
	public void setDdm(DoctorDetailModel ddm) {
		this.ddm = ddm;
	}
	public VisitTimeAdapter(Context context, List<T> list,IntentType mIntentType) {
		this.context = context;
		this.list = list;
		this.mIntentType = mIntentType;
	}
	
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Hodler hodler = null;
		if (contentView == null) {
			hodler = new Hodler();
			contentView = View.inflate(context, R.layout.doctor_time_item, null);
			hodler.tv_type = (TextView) contentView.findViewById(R.id.tv_type);
			hodler.tv_imoney = (TextView) contentView.findViewById(R.id.tv_imoney);
			hodler.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
			hodler.tv_typeMoney = (TextView) contentView.findViewById(R.id.tv_typeMoney);
			contentView.setTag(hodler);
		}else {
			hodler = (Hodler) contentView.getTag();
		}
		DoctorDetailModel.StiTime st = (DoctorDetailModel.StiTime) list.get(position);
		
		String type = "出诊预约时间：";
		String money = "出诊费：";
		String time = "";
		// Type 1 is the morning; every other value is shown as afternoon.
		if (st.type == 1) {
			time = "上午";
		}else {
			time = "下午";
		}
		
		// For any other intent type the defaults stay, so the fee column shows the text 出诊费： and
		// tv_typeMoney keeps its previous text.
		if (mIntentType == IntentType.Visit) {
			type = "出诊预约时间：";
			money = ddm.visit_fee + "元";
			hodler.tv_typeMoney.setText("出诊费：");
		}else if (mIntentType == IntentType.Seek) {
			type = "看病预约时间：";
			money = ddm.book_fee + "元";
			hodler.tv_typeMoney.setText("看病费：");
		}
		
		// Day formatted by _getF8, then the weekday and the half-day label.
		hodler.tv_time.setText(BaseTime._getF8(st.book_date) + "  " + BaseTime.getWeek(st.book_date) + "   " + time);
		hodler.tv_type.setText(type);
		hodler.tv_imoney.setText(money);
		
		return contentView;
	}
	
	private class Hodler{
		
		public TextView tv_type;
		
		public TextView tv_imoney;
		
		public TextView tv_time;
		
		public TextView tv_typeMoney;
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (ddm != null) {
			// Unlike the other lists, the position is used unshifted. book_date must begin with
			// eight digits, read as year, month and day.
			DoctorDetailModel.StiTime st = (DoctorDetailModel.StiTime) list.get(position);
			Intent intent = null;
			if (mIntentType == IntentType.Seek) {
				intent = new Intent(context,SeekInputAcitivity.class);
			}else if (mIntentType == IntentType.Visit) {
				intent = new Intent(context,VisitInputActivity.class);
			}
			// The day with the slot's time, the slot and the doctor data go to the input screen as
			// "bean", "date_type" and "data".
			DateBaen bean = new DateBaen(Integer.parseInt(st.book_date.substring(0, 4)),
					Integer.parseInt(st.book_date.substring(4, 6)), Integer.parseInt(st.book_date.substring(6, 8)));
			// seek_times is indexed by type minus one, so type 1 takes the first entry and type
			// must be at least 1.
			bean.timeD = context.getResources().getStringArray(R.array.seek_times)[st.type - 1];
			intent.putExtra("bean", bean);
			intent.putExtra("date_type", st.type);
			intent.putExtra("data", ddm);
			context.startActivity(intent);
		}
	}

}
