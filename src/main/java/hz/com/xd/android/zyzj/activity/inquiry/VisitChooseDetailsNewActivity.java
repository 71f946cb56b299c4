/*
 * Lets a patient pick a day on a calendar strip and a time slot for a doctor's home visit, then
 * passes that choice to the booking input screen. init reads the doctor model from the intent,
 * builds a fixed slot list from a string array, reads the calendar's first and last day and
 * requests the doctor's visit schedule for that range. When the schedule arrives as action 16,
 * days with sessions are marked on the calendar and the first day's slots are shown. Tapping
 * another day rebuilds the grid from the same stored schedule. The grid list and baseTimelist
 * share the same ChooseTimeBean objects, and date_type holds the chosen slot id until OK is
 * pressed.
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
import hz.com.xd.android.zyzj.activity.inquiry.bean.VisitBean;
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

/**
 * 时间选择页面
 */
public class VisitChooseDetailsNewActivity extends BaseViewActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private Button btn_ok;
	private TimeChooseView tcv_timeView;
	// gridView需要显示的list
	private List<ChooseTimeBean> list;
	private SeekChooseDetailsAdapter adapter;
	private List<ChooseTimeBean> baseTimelist;

	// 开始日期和结束日期
	private String begin_date;
	private String end_date;

	/**
	 * Id of the selected slot, one above its index in strs; -1 means nothing is selected, which
	 * the OK button checks and getWeekData restores whenever a day is shown.
	 */
	private int date_type = -1;
	// 选择时间的bean类
	private DateBaen chooseBean;
	private NoScrollGridView nslv_item;

	private DoctorDetailModel ddm;

	private String[] strs;
	private TextView tv_orderMannum;

	private DateBaen endBean;
	private DateBaen newBean;

	private DocDataManager mDocDataManager;

	private VisitBean mVisitBean;

	@Override
	protected int getLayout() {
		return R.layout.activity_visit_new_choose_details;
	}

	@Override
	protected void init(View view) {
		setTitle("出诊预约");
		setLeftImage();
		setRButton("时间列表");
		// Empties the application's tracked activity list so that this screen is the first entry
		// in it.
		MyApplication.getInstance().clearActivity();
		MyApplication.getInstance().addActivity(this);

		ddm = (DoctorDetailModel) getIntent().getExtras().get("data");

		initView();
	}

	private void initView() {
		list = new ArrayList<ChooseTimeBean>();
		baseTimelist = new ArrayList<ChooseTimeBean>();
		strs = getResources().getStringArray(R.array.seek_times);
		// Slot ids start at 1 so they can be compared with DayBean.type from the server; for
		// example, the third label gets id 3.
		for (int i = 0; i < strs.length; i++) {
			ChooseTimeBean bean = new ChooseTimeBean(strs[i], i + 1);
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
		nslv_item.setOnItemClickListener(VisitChooseDetailsNewActivity.this);

		// 设置时间 设置默认选中的日期
		newBean = tcv_timeView.getNewDay();
		if (newBean != null) {
			begin_date = newBean.getYmd();
		}

		endBean = tcv_timeView.getEndDay();

		if (endBean != null) {
			end_date = endBean.getYmd();
		}

		// The first day counts as chosen until the user taps another, so OK works without a day
		// tap.
		chooseBean = newBean;

		tcv_timeView.setOnClickTimeListener(new TimeChooseView.OnClickTimeListener() {
			@Override
			public void onClick(int chooseWeek, DateBaen bean) {
				chooseBean = bean;
				getWeekData(bean);
			}
		});
		// Action number 16 routes the reply to success, where the schedule is parsed.
		getData(true);
	}

	/**
	 * 获取数据
	 */
	private void getData(boolean is) {
		HashMap<String, Object> map = getMap();
		map.put("doctor_id", ddm.id);
		map.put("begin_date", begin_date);
		map.put("end_date", end_date);
		getData(map, 16, "https://medical-api.example/medical_app/patient/getvisitset.do", is);
	}

	private void initNewData() {
		if (newBean != null) {
			getWeekData(newBean);
		}
	}

	private void getWeekData(DateBaen bean) {
		// Calendar week numbers are one above the server's week codes, so a DateBaen with week 3
		// is looked up as "2"; initWeekHava does the reverse.
		getWeekData(bean.getYmd(), (bean.getWeek() - 1) + "");
	}

	/**
	 * 根据时间显示对应的数据
	 */
	public void getWeekData(String ymd, String week) {
		// The current time is read once and compared with the start of each of today's slots.
		long newTime = System.currentTimeMillis();

		// The base slots are reused for every day, so each one is reset here; otherwise it would
		// keep the previous day's availability and date.
		for (ChooseTimeBean ctb : baseTimelist) {
			ctb.status = 0;
			ctb.type = 0;
			ctb.date = "";
		}
		date_type = -1;

		// 清空数组
		list.clear();

		tv_orderMannum.setText("");
		ArrayList<DoctorDetailModel.DayBean> dataList = null;
		if (mVisitBean == null || mVisitBean.visit_time == null) {
			return;
		}
		// If more than one schedule entry has this week code, the last one found is used.
		for (int i = 0; i < mVisitBean.visit_time.size(); i++) {
			String str = mVisitBean.visit_time.get(i).week;
			if (week.equals(str)) {
				dataList = mVisitBean.visit_time.get(i).time;
			}
		}
		if (dataList != null) {
			for (int i = 0; i < baseTimelist.size(); i++) {
				ChooseTimeBean ctb = baseTimelist.get(i);
				ctb.date = ymd;
				for (int j = 0; j < dataList.size(); j++) {
					DoctorDetailModel.DayBean dayBean = dataList.get(j);
					// A slot is listed only when the server has an entry of the same type; type 1
					// makes it selectable, type 0 shows it disabled.
					if (ctb.id == dayBean.type) {
						ctb.type = 1;
						ctb.num = dayBean.amount;
						
						// 当天已过去的时段不可选
						if(ctb.date.equals(newBean.getYmd())){
							// The colons are stripped from the slot label, and the label is
							// appended to the day string to form one time for
							// AndroidUtil.getLongTime. On the calendar's first day, a slot whose
							// start has already passed is disabled.
							String timeStrng = ctb.date+ctb.name.replace(":", "");
							long timeNum = AndroidUtil.getLongTime(timeStrng );
							if(newTime-timeNum>0){
								ctb.type=0;
							}
						}
						
						
						// A slot with no numbers left is disabled even if its start is still in
						// the future.
						if (ctb.num <= 0) {
							ctb.type = 0;
						}
						list.add(ctb);
					}
				}
			}
		}

		// When the day has no slots, the hint image is shown instead of an empty grid.
		if (list == null || list.size() == 0) {
			findViewById(R.id.iv_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_hint).setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();
	}

	private void initWeekHava() {
		if (mVisitBean == null || mVisitBean.visit_time == null) {
			return;
		}
		String[] num = new String[mVisitBean.visit_time.size()];
		for (int i = 0; i < mVisitBean.visit_time.size(); i++) {
			// Each server week code is raised by one to match calendar numbering, so "0" becomes
			// "1".
			num[i] = (Integer.parseInt(mVisitBean.visit_time.get(i).week) + 1) + "";
		}
		tcv_timeView.setIsHava(num);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			// 获取到数据显示数据
			mVisitBean = JsonUtils.parseJson2Obj(data.toString(), VisitBean.class);
			initWeekHava();
			// Once loaded, the slots shown are for the calendar's first day.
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
		// Taps on disabled slots (type 0) are ignored.
		if (bean.getIType() != 0) {
			// Selection is exclusive: the slot with the tapped id gets 1 and every other slot gets
			// 0.
			for (int i = 0; i < list.size(); i++) {
				SeekChooseDetailsImpl b = list.get(i);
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
			if (date_type == -1) {
				ToastUtil.show(context, "请选择出诊时间");
			} else {
				// Converts the slot id back to its label index, so id 3 reads strs[2]. The label
				// is stored on chooseBean for the next screen's header.
				chooseBean.timeD = strs[date_type-1];
				VisitInputActivity.newIntent(context, ddm, chooseBean, date_type);
			}
			break;

		default:
			break;
		}
	}
}
