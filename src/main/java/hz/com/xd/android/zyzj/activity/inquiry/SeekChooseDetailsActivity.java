/*
 * Booking screen where the user picks a day and a time slot for a doctor passed in the "data"
 * extra. initView builds one slot per entry of the seek_times array, takes the date range from
 * TimeChooseView and requests the doctor's schedule under action 16. On success it marks the
 * weekdays that have sessions in the calendar and fills the slots for the first day. Tapping a day
 * rebuilds the slot list through getWeekData, and tapping an open slot selects it. The OK button
 * sends the doctor, the chosen day with its slot text and the slot id to SeekInputAcitivity.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.SeekChooseDetailsAdapter;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.SeekChooseDetailsImpl;
import hz.com.xd.android.zyzj.activity.inquiry.bean.ChooseTimeBean;
import hz.com.xd.android.zyzj.activity.inquiry.bean.SeekBean;
import hz.com.xd.android.zyzj.activity.inquiry.manager.DocDataManager;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.cenderview.TimeChooseView;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeekChooseDetailsActivity extends BaseViewActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private NoScrollGridView nslv_item;
	private List<ChooseTimeBean> list;
	private SeekChooseDetailsAdapter adapter;
	private TextView tv_orderMannum;
	// 传递过来的值
	private DoctorDetailModel ddm;
	private TimeChooseView tcv_timeView;
	private DocDataManager mDocDataManager;
	/**
	 * Fixed slot objects, one per seek_times entry with ids 1..n. They are reset and reused on
	 * each rebuild, and list holds references to these same objects.
	 */
	private List<ChooseTimeBean> baseTimelist;
	private String[] strs;
	/**
	 * Id of the selected slot, or -1 when nothing is selected; each rebuild resets it to -1.
	 */
	private int date_type = -1;
	private SeekBean mSeekBean;
	private String begin_date;
	private String end_date;
	private Button btn_ok;
	/**
	 * Day currently picked in the calendar; it starts as the first day (newBean) and is what OK
	 * sends on.
	 */
	private DateBaen chooseBean;
	private DateBaen newBean;
	private DateBaen endBean;

	@Override
	protected int getLayout() {
		return R.layout.activity_seek_choose_details;
	}

	@Override
	protected void init(View view) {
		setTitle("看病预约");
		setLeftImage();
		setRButton("时间列表");
		MyApplication.getInstance().clearActivity();
		MyApplication.getInstance().addActivity(this);
		// The doctor model must be in the "data" extra, since getData reads ddm.id.
		ddm = (DoctorDetailModel) getIntent().getExtras().get("data");
		initView();
	}

	private void initView() {
		list = new ArrayList<ChooseTimeBean>();
		baseTimelist = new ArrayList<ChooseTimeBean>();
		strs = getResources().getStringArray(R.array.seek_times);
		for (int i = 0; i < strs.length; i++) {
			// Ids start at 1 so they can match dayBean.type and map back to strs[date_type - 1].
			// For example, the third entry gets id 3 and text strs[2].
			ChooseTimeBean bean = new ChooseTimeBean(strs[i], (i + 1));
			baseTimelist.add(bean);
		}
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		tcv_timeView = (TimeChooseView) findViewById(R.id.tcv_timeView);
		mDocDataManager = new DocDataManager(context, view);
		mDocDataManager.setData(ddm);
		tv_orderMannum = (TextView) findViewById(R.id.tv_orderMannum);
		nslv_item = (NoScrollGridView) findViewById(R.id.nslv_item);
		adapter = new SeekChooseDetailsAdapter(context, list);
		nslv_item.setAdapter(adapter);
		nslv_item.setOnItemClickListener(this);

		// The request range runs from the calendar's first day to its last; either end stays null
		// if the calendar returns no bean.
		newBean = tcv_timeView.getNewDay();
		if (newBean != null) {
			begin_date = newBean.getYmd();
		}
		endBean = tcv_timeView.getEndDay();
		if (endBean != null) {
			end_date = endBean.getYmd();
		}
		chooseBean = newBean;
		tcv_timeView.setOnClickTimeListener(new TimeChooseView.OnClickTimeListener() {

			@Override
			public void onClick(int index, DateBaen bean) {
				// The tapped day is stored before the rebuild so OK books the day the user last
				// picked.
				chooseBean = bean;
				getWeekData(bean);
			}
		});
		getData(true);
	}

	private void getData(boolean is) {
		HashMap<String, Object> map = getMap();
		map.put("doctor_id", ddm.id);
		map.put("begin_date", begin_date);
		map.put("end_date", end_date);
		getData(map, 16, "https://app-server.example/medical_app/patient/getseeset.do", is);
	}

	private void initNewData() {
		if (newBean != null) {
			getWeekData(newBean);
		}
	}

	private void getWeekData(DateBaen bean) {
		// The calendar's week value is shifted down by 1 to match the schedule's numbering. For
		// example, getWeek 3 becomes "2", matching a see_time entry whose week is "2";
		// initWeekHava applies the reverse +1.
		getWeekData(bean.getYmd(), (bean.getWeek() - 1) + "");
	}

	public void getWeekData(String ymd, String week) {
		// 获得当前系统时间
		long newTime = System.currentTimeMillis();
		// Every slot is cleared first so a previous day's availability and date cannot carry over.
		for (ChooseTimeBean ctb : baseTimelist) {
			ctb.status = 0;
			ctb.type = 0;
			ctb.date = "";
		}
		date_type = -1;
		list.clear();
		tv_orderMannum.setText("");
		// Before the schedule has arrived, the method returns with the list emptied.
		if (mSeekBean == null || mSeekBean.see_time == null) {
			return;
		}
		List<DoctorDetailModel.DayBean> dataList = null;

		// If several entries share the same week, the last one wins.
		for (int i = 0; i < mSeekBean.see_time.size(); i++) {
			String str = mSeekBean.see_time.get(i).week;
			if (week.equals(str)) {
				dataList = mSeekBean.see_time.get(i).time;
			}
		}

		if (dataList != null) {
			for (int i = 0; i < baseTimelist.size(); i++) {
				ChooseTimeBean ctb = baseTimelist.get(i);
				ctb.date = ymd;
				for (int j = 0; j < dataList.size(); j++) {
					DoctorDetailModel.DayBean dayBean = dataList.get(j);
					// A slot is listed once for each schedule entry whose type equals its id,
					// taking that entry's amount as its remaining count.
					if (ctb.id == dayBean.type) {
						ctb.type = 1;
						ctb.num = dayBean.amount;

						// For the first day only, a slot whose start has passed is disabled. Its
						// time string is the date plus the slot name without colons, so "08:00"
						// becomes the date followed by "0800".
						if (ctb.date.equals(newBean.getYmd())) {
							String timeStrng = ctb.date + ctb.name.replace(":", "");
							long timeNum = AndroidUtil.getLongTime(timeStrng);
							if ((newTime - timeNum) > 0) {
								ctb.type = 0;
							}
						}
						// Fully booked slots are also disabled but still listed, so they show
						// without being selectable.
						if (ctb.num <= 0) {
							ctb.type = 0;
						}
						list.add(ctb);
					}
				}
			}
		}
		// list is never null here; the hint image shows when the day has no slots.
		if (list == null || list.size() == 0) {
			findViewById(R.id.iv_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_hint).setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	private void initWeekHava() {
		if (mSeekBean == null || mSeekBean.see_time == null) {
			return;
		}
		// Each schedule week is shifted up by 1 into the calendar's numbering; parseInt throws if
		// a week is not numeric.
		String[] num = new String[mSeekBean.see_time.size()];
		for (int i = 0; i < mSeekBean.see_time.size(); i++) {
			num[i] = (Integer.parseInt(mSeekBean.see_time.get(i).week) + 1) + "";
		}
		tcv_timeView.setIsHava(num);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			mSeekBean = JsonUtils.parseJson2Obj(data.toString(), SeekBean.class);
			initWeekHava();
			initNewData();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}

	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		// The doctor's times as a list; this screen was started with the extras it reads (IntentType, data).
		startActivity(new Intent(getIntent()).setClass(context, DoctorTimeActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SeekChooseDetailsImpl bean = (SeekChooseDetailsImpl) parent.getAdapter().getItem(position);
		// Slots with type 0 (not scheduled, already past or full) ignore taps and keep the earlier
		// selection.
		if (bean.getIType() != 0) {
			for (int i = 0; i < list.size(); i++) {
				SeekChooseDetailsImpl b = list.get(i);
				// Only the tapped slot gets select 1; every other listed slot is set back to 0.
				if (bean.getIId() == b.getIId()) {
					b.setISelect(1);
				} else {
					b.setISelect(0);
				}
			}
			date_type = bean.getIId();
			tv_orderMannum.setText("当前选中时间还剩" + bean.getINum() + "个号");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// -1 means no open slot has been tapped since the last day change.
			if (date_type == -1) {
				ToastUtil.show(context, "请选择看病时间");
			} else {
				// The slot text is written onto the chosen calendar bean before it is passed on;
				// for example, date_type 2 gives strs[1].
				chooseBean.timeD = strs[date_type - 1];
				SeekInputAcitivity.newIntent(context, ddm, chooseBean, date_type);
			}
			break;

		default:
			break;
		}
	}

}
