/*
 * Collects the rest of a home-visit booking and submits the order. The booking is for the doctor,
 * day and slot chosen on the previous screen, and this screen adds the patient's record book, a
 * contact phone and an address. newIntent packs the doctor model, the day and the slot id as
 * extras. onCreate reads them, shows the doctor's details and fills in the phone and address, then
 * requests the user's medical record books as action 901; the first row returned goes to
 * MedicalChackManager. Pressing pay either saves an edit in progress through the manager or
 * validates and posts the order as action 109. On success the payment screen opens with the new
 * order id.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.MedicalChackManager;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.AskSeeModel;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class VisitInputActivity extends BaseActivity {
	private CircleImageView civ_heard;
	private TextView tv_name;
	private TextView tv_addres;
	private TextView tv_nickname;
	private TextView tv_seekMoney;
	private TextView tv_seekAdress;
	private EditText et_phone;
	private EditText et_addres;
	private TextView tv_pay;
	private MedicalChackManager mVisitChackManager;

	private DoctorDetailModel ddm;
	private DateBaen bean;
	private TextView tv_time;

	private int date_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.vistit_input_activity);
		setLeftImage();
		setTitle("出诊预约");

		orderType = 0;
		ddm = (DoctorDetailModel) getIntent().getExtras().get("data");
		bean = (DateBaen) getIntent().getExtras().get("bean");
		date_type = getIntent().getExtras().getInt("date_type");
		// Only the doctor model is checked. Without it the screen closes before any views are
		// bound, no request is sent, and no EventBus registration happens.
		if (ddm == null) {
			finish();
			return;
		}

		init();
		initData();
		setListener();
		getList(false);
		// Events posted on EventBus are delivered to onEventMainThread on the main thread,
		// following this EventBus's method-name convention.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the activity is destroyed, so events no longer reach this screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(IOBean event) {
		// An event with id -99 reloads the record books, passing true for the request's last flag.
		if (event.id == -99) {
			getList(true);
		}
	}

	/**
	 * The keys "data", "bean" and "date_type" must match the ones onCreate reads.
	 */
	public static void newIntent(Context context, DoctorDetailModel ddm, DateBaen bean, int date_type) {
		Intent intent = new Intent(context, VisitInputActivity.class);
		intent.putExtra("data", ddm);
		intent.putExtra("bean", bean);
		intent.putExtra("date_type", date_type);
		context.startActivity(intent);
	}

	private void init() {
		mVisitChackManager = new MedicalChackManager(this, findViewById(R.id.ll_seek_mian));
		civ_heard = (CircleImageView) findViewById(R.id.civ_heard);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_addres = (TextView) findViewById(R.id.tv_addres);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_seekMoney = (TextView) findViewById(R.id.tv_seekMoney);
		tv_seekAdress = (TextView) findViewById(R.id.tv_seekAdress);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_addres = (EditText) findViewById(R.id.et_addres);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// The header line shows the formatted day, the slot label that the previous screen stored
		// in timeD, and the weekday.
		tv_time.setText(BaseTime._getFormalymh(bean.getYmd()) + " " + bean.timeD + " "
				+ BaseTime.getWeek(bean.getYmd()));
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_pay:
					// With no patient chosen, a toast is shown. If the manager is in edit mode,
					// pay saves that edit instead of placing an order.
					if (mVisitChackManager.getBookItem() == null) {
						ToastUtil.show(context, "请选择患者信息");
						return;
					} else if (mVisitChackManager.getIsEdit()) {
						mVisitChackManager.setEditOrder();
					} else {
						setData();
					}
					break;
				default:
					break;
				}
			}
		};
		tv_pay.setOnClickListener(listener);
	}

	private void initData() {
		initImg(ddm.head, civ_heard);
		tv_name.setText(ddm.name);
		tv_addres.setText(ddm.getHosp(false));
		tv_nickname.setText(ddm.dept_name + "  " + ddm.positional_title);
		tv_seekMoney.setText(ddm.visit_fee + "元");

		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		// The contact phone is filled in from the stored user data and can be edited before
		// submitting.
		et_phone.setText(ud.phone);

		// 初始化地址
		Coordinates c = MySharedPreferences.getInstance().getLocrain(this);
		// The address comes from the last stored location, with every occurrence of "中国" removed.
		et_addres.setText(c.get_AddrStr().replace("中国", ""));
	}

	private void getList(boolean is) {
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		// Asks for the first two record books (start 0, count 2), but success only uses row 0.
		map.put("start", 0);
		map.put("count", 2);
		map.put("token", token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		// Action 901 routes the reply to success. The caller's flag is passed as the last
		// argument.
		ControllerActivity.getInstance().addCommand(2, 901,
				"https://medical-api.example/medical_app/patient/mymedicalrecordbook.do", map, false, is);
	}

	private void setData() {
		// This checks the manager's getBook on its own. setData can also be reached from action
		// 999, which does not go through the pay listener's getBookItem check.
		BookListModel.BookItem bi = mVisitChackManager.getBook();
		if (bi == null) {
			_showToast("请选择病历本");
			return;
		} else {
			// 验证电话

			String phone = et_phone.getText().toString().trim();

			// 地址
			String content = et_addres.getText().toString().trim();

			// The phone is validated before the address, so only the first failing field shows an
			// error.
			if (!MyUitl._isPhone(phone)) {
				AndroidUtil.setError(et_phone, "请输入联系人手机号码");
				return;
			} else if (MyUitl._isEmpty(content)) {
				AndroidUtil.setError(et_addres, "请输入出诊地址");
				return;
			}
			String token = MySharedPreferences.getInstance().getToken(this);
			int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
			Coordinates coordinates = MySharedPreferences.getInstance().getLocrain(this);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("doctor_id", ddm.id);
			map.put("user_id", user_id);
			map.put("medical_record_book_id", bi.id);
			map.put("visit_time", bean.getYmd());
			map.put("date_type", date_type);
			map.put("address", content);
			map.put("visit_fee", ddm.visit_fee);
			// Travel expenses are always sent as 0, the visit fee comes from the doctor model, and
			// the stored coordinates are sent as strings.
			map.put("travel_expenses", 0);
			map.put("patient_phone", phone);
			map.put("lon", coordinates.get_Lon() + "");
			map.put("lat", coordinates.get_Lat() + "");
			map.put("os", 2);
			String reg_phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
			map.put("reg_phone", reg_phone);
			map.put("token", token);
			ControllerActivity.getInstance().addCommand(2, 109,
					"https://medical-api.example/medical_app/patient/createvisitorder.do", map, false, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results go to the manager before the base class handles them.
		mVisitChackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 109) {
			// The parsed id is the new order's id, which is handed to the payment screen with
			// IntentType.Visit.
			AskSeeModel asm = JsonUtils.parseJson2Obj(data.toString(), AskSeeModel.class);
			Intent intent = new Intent(this, PayExamineActivity.class);
			intent.putExtra("IntentIndex", IntentType.Visit);
			intent.putExtra("id", asm.id);
			startActivity(intent);
			// Calls the application's exit method after starting the payment screen.
			MyApplication.getInstance().exit();
		} else if (action == 901) {
			BookListModel blm = JsonUtils.parseJson2Obj(data.toString(), BookListModel.class);
			// A missing list, an empty list or a null first row all give the manager null instead
			// of a book.
			if (blm.rows == null || blm.rows.size() == 0 || blm.rows.get(0) == null) {
				mVisitChackManager.upData(null);
			} else {
				mVisitChackManager.upData(blm.rows.get(0));
			}
		} else if (action == 999) {
			// Action 999 submits the order again through setData, so validation runs again.
			setData();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
