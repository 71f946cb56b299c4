/*
 * Shows a row of dates from DateUtil in a non-scrolling grid and keeps a start date (the entry
 * with isNow == 1) and an end date (the last entry). Tapping a cell makes it the checked date,
 * redraws the grid and passes the position and bean to an OnClickTimeListener. setIsHava marks
 * dates whose weekday matches the given values so that the adapter shows a tick, and setItemNum
 * reloads the list with a new number of days. Only the two-argument constructor, used when
 * inflating from XML, calls initData, which creates the list and adapter that the other methods
 * use.
 */
package hz.com.xd.android.zyzj.view.cenderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;
import hz.com.xd.android.zyzj.view.cenderview.util.DateUtil;

import java.util.List;

/**
 * 选择日期，周 的View;<br>
 * 
 * 调用者可通过 void setItemNum(int) 设置天数<br>
 * 
 * 最后获得的是开始与结束那天的 DateBaen bean
 * 
 */
public class TimeChooseView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	private NoScrollGridView ngv_content;
	private Context context;
	/**
	 * The same list object is given to the adapter, so flag changes made here appear after
	 * notifyDataSetChanged.
	 */
	private List<DateBaen> list;
	private TimeChooseAdapter adapter;// 适配器
	/** 开始的时间 **/
	private DateBaen bean;
	/** 结束的时间 **/
	private DateBaen endBean;

	public TimeChooseView(Context context) {
		super(context);
		init(context);
	}

	public TimeChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		initData();

	}

	private void init(Context context) {
		this.context = context;
		// The layout is inflated without a parent and then added with addView, so the layout_*
		// attributes on its root are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.cenderview_time_choose, null);

		ngv_content = (NoScrollGridView) view.findViewById(R.id.ngv_content);

		this.addView(view);

	}

	private void initData() {
		// If no entry has isNow == 1, bean stays null and getNewDay returns null; if several do,
		// the last one is used.
		list = DateUtil.getSevendate();// 获取日期
		for (DateBaen db : list) {
			if (db.isNow == 1) {
				bean = db;
			}
		}
		// If DateUtil returned an empty list, list.get(-1) would throw here.
		endBean = list.get(list.size() - 1);
		adapter = new TimeChooseAdapter(context, list);
		ngv_content.setAdapter(adapter);
		ngv_content.setOnItemClickListener(this);
		
	}

	public void setItemNum(int num){
		// endBean is reset to the last entry of the new list, while bean keeps the value set in
		// initData.
		list = DateUtil.getSevendate(num);
		adapter.setData(context, list);
		endBean = list.get(list.size() - 1);
		adapter.notifyDataSetChanged();
	}
	
	public static class TimeChooseAdapter extends MyBaseAdapterNew {

		public TimeChooseAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public int setItemId() {
			return R.layout.cenderview_item_time;
		}

		@Override
		public void getView(int position, BaseViewHodler holder) {
			DateBaen bean = (DateBaen) list.get(position);
			TextView tv_week = (TextView) holder.getView(R.id.tv_week);
			TextView tv_month = (TextView) holder.getView(R.id.tv_month);
			ImageView iv_kyy = (ImageView) holder.getView(R.id.iv_kyy);// 可预约 勾勾
			View v_lines = (View) holder.getView(R.id.v_lines);// 下方选中线

			// %02d pads to two digits, so month 3 and day 7 are shown as 03/07.
			tv_month.setText(String.format("%02d", bean.getMoth()) + "/"
					+ String.format("%02d", bean.getDay()));
			// INVISIBLE rather than GONE keeps every cell the same height whether or not it is
			// selected.
			if (bean.isChecked == 0) {
				v_lines.setVisibility(View.INVISIBLE);
			} else {
				v_lines.setVisibility(View.VISIBLE);
			}

			if (bean.isNow == 1) {
				tv_week.setTextColor(context.getResources().getColor(
						R.color.m_red));
				tv_month.setTextColor(context.getResources().getColor(
						R.color.m_red));
				tv_week.setText("今天");
			} else {
				tv_week.setTextColor(context.getResources().getColor(
						R.color.m_black));
				tv_month.setTextColor(context.getResources().getColor(
						R.color.m_black));

				tv_week.setText(DateUtil.getWeek(bean.getWeek())+ "");

			}

			if (bean.isHava) {
				iv_kyy.setVisibility(View.VISIBLE);
			} else {
				iv_kyy.setVisibility(View.INVISIBLE);
			}

		}

	}

	private OnClickTimeListener mListener;

	/**
	 * 获取开始的日期（当天）
	 */
	public DateBaen getNewDay() {
		return bean;
	}
	
	/**
	 * 获取结束的日期
	 */
	public DateBaen getEndDay() {
		LogA.E(endBean);
		return endBean;
	}

	/**
	 * 设置可以预约的日期
	 * 
	 * @param weeks
	 *            "3", "4" 数组，只需要传入周
	 */
	public void setIsHava(String[] weeks) {

		// Each week string is compared with the bean's week number as text, so "3" matches a bean
		// whose getWeek() is 3; this method only sets isHava to true and never clears it.
		for (int i = 0; i < weeks.length; i++) {
			String week = weeks[i];
			for (int j = 0; j < list.size(); j++) {
				DateBaen db = list.get(j);

				if (week.equals(db.getWeek()+"")) {
					db.isHava = true;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		DateBaen bean = list.get(position);
		for (int i = 0; i < list.size(); i++) {
			DateBaen b = list.get(i);
			// Selection compares date strings rather than positions; every entry with the tapped
			// date is checked and all others are cleared.
			if (bean.getYmd().equals(b.getYmd())) {
				b.isChecked = 1;
			} else {
				b.isChecked = 0;
			}
		}
		adapter.notifyDataSetChanged();
		// The listener is optional, and the selection and redraw happen even when none is set.
		if (mListener != null) {
			mListener.onClick(position, bean);
		}
	}

	
	public void setOnClickTimeListener(OnClickTimeListener listener) {
		mListener = listener;
	}
	
	public interface OnClickTimeListener {
		public void onClick(int position, DateBaen bean);
	}
}
