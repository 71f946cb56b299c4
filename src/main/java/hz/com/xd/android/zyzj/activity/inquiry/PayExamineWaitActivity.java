/*
 * Shows a pending-payment screen for one visit or seek order and counts down the time left to pay.
 * init reads the "IntentIndex" type and "id" extras, registers PayExamineWaitBookManager as an
 * HTTP listener, sets the labels for the type and sends a detail request with action code 16 to
 * the endpoint for that type. success parses the reply into VisitDetaiModel and fills the views.
 * It then passes the book id to the manager and starts TimerCountDownManager with the order's
 * create_time, which reports through handler. The buttons either open the payment screen and
 * finish, or open the order-closing screen.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.manager.PayExamineWaitBookManager;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.TimerCountDownManager;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import java.util.HashMap;

public class PayExamineWaitActivity extends BaseViewActivity {

	@Bind(R.id.tv_sjName)
	TextView tv_sjName;
	@Bind(R.id.tv_waitType)
	TextView tv_waitType;
	@Bind(R.id.tv_dataType)
	TextView tv_dataType;
	@Bind(R.id.tv_sjContent)
	TextView tv_sjContent;
	@Bind(R.id.tv_orderNum)
	TextView tv_orderNum;
	@Bind(R.id.tv_goPay)
	TextView tv_goPay;
	@Bind(R.id.tv_dzName)
	TextView tv_dzName;
	@Bind(R.id.tv_money)
	TextView tv_money;
	@Bind(R.id.tv_dzContent)
	TextView tv_dzContent;
	@Bind(R.id.tv_phone)
	TextView tv_phone;
	private PayExamineWaitBookManager payExamineWaitBookManager;
	/**
	 * Order id from the "id" extra; stays 0 when the intent has no extras.
	 */
	int id;
	/**
	 * Null when the extras are missing, in which case no request is sent and initStatus leaves the
	 * layout's own texts.
	 */
	IntentType mIntentType;
	private VisitDetaiModel vdm;
	private TimerCountDownManager mTimerCountDownManager;

	@Override
	protected int getLayout() {
		return R.layout.activity_pay_examine_wait;
	}

	public static void newIntent(Context context, IntentType type, int id) {
		// IntentType is an enum, so it travels as a Serializable extra; init casts it back from
		// getExtras().get.
		Intent intent = new Intent(context, PayExamineWaitActivity.class);
		intent.putExtra("IntentIndex", type);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	private void initData() {
		// Created here, before the request, because initData(VisitDetaiModel) starts it once the
		// reply arrives.
		mTimerCountDownManager = new TimerCountDownManager();
		// 获取TOken与UserId
		String token = MySharedPreferences.getInstance().getToken(this);
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("id", id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);

		// Both endpoints answer under action code 16, the only code success handles.
		if (mIntentType == IntentType.Visit) {
			ControllerActivity.getInstance().addCommand(2, 16,
					"https://app-server.example/medical_app/patient/visitdetail.do", map, false, true);
		} else if (mIntentType == IntentType.Seek) {
			ControllerActivity.getInstance().addCommand(2, 16,
					"https://app-server.example/medical_app/patient/seeadoctordetail.do", map, false, true);
		}
	}

	@Override
	protected void init(View view) {
		MyApplication.getInstance().clearActivity();
		MyApplication.getInstance().addActivity(this);
		// Extras are read before initData and initStatus because both branch on mIntentType and
		// the request sends id.
		if (getIntent().getExtras() != null) {
			mIntentType = (IntentType) getIntent().getExtras().get("IntentIndex");
			id = getIntent().getExtras().getInt("id");
		}
		setLeftImage();
		setTitle("等待支付");
		payExamineWaitBookManager = new PayExamineWaitBookManager(context, view);
		// The manager is registered before initData sends the request, so it is already listening
		// when the reply comes back.
		addHttpListener(payExamineWaitBookManager);
		initData();
		initStatus();
	}

	private void initStatus() {
		if (mIntentType == IntentType.Visit) {
			tv_dzName.setText("出诊地址");
			tv_sjName.setText("出诊时间");
			tv_dataType.setText("出诊信息");
			tv_waitType.setText("等待出诊");
		} else if (mIntentType == IntentType.Seek) {
			tv_dzName.setText("看病地址");
			tv_sjName.setText("看病时间");
			tv_dataType.setText("看病信息");
			tv_waitType.setText("等待看病");
		}
	}

	@OnClick({ R.id.tv_goPay, R.id.tv_closeOrder })
	void click(View v) {
		switch (v.getId()) {
		case R.id.tv_goPay:
			PayExamineActivity.newIntent(context, mIntentType, id);
			// Paying finishes this screen; closing the order does not.
			finish();
			break;
		case R.id.tv_closeOrder:
			// Type code for OffOrderActivity is 0 for Visit and 1 for anything else, including
			// Seek or a null type.
			int type;
			if (mIntentType == IntentType.Visit) {
				type = 0;
			} else {
				type = 1;
			}
			OffOrderActivity.newIntent(context, id, type);
			break;
		default:
			break;
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			// A reply that does not parse gives null and is ignored, so the views keep their
			// layout texts and no countdown starts.
			vdm = JsonUtils.parseJson2Obj(data.toString(), VisitDetaiModel.class);
			if (vdm != null) {
				initData(vdm);
			}
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}

	/**
	 * Countdown ticks from the timer: a message with what == 1 carries the remaining time in obj.
	 * Any other what is treated as expiry, which shows a toast and closes the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				tv_goPay.setText("去支付(" + msg.obj + ")");
			} else {
				tv_goPay.setText("去支付");
				ToastUtil.show(context, "此订单支付已超时");
				((Activity) context).finish();
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData(VisitDetaiModel vdm) {
		// Appending "" turns order_no into a String for setText, whatever its field type.
		tv_orderNum.setText(vdm.order_no + "");

		tv_dzContent.setText(vdm.address);
		// A missing patient phone shows as an empty field rather than failing.
		tv_phone.setText(vdm.patient_phone == null ? "" : vdm.patient_phone);
		if (mIntentType == IntentType.Visit) {
			// Fee and time come from visit_fee and getVisitTime for Visit, or from see_fee and
			// getSeeTime for Seek.
			tv_money.setText("诊金：" + MyUitl.convertDouble(vdm.visit_fee) + "元");
			tv_sjContent.setText(vdm.getVisitTime(context));
		} else if (mIntentType == IntentType.Seek) {
			tv_money.setText("诊金：" + MyUitl.convertDouble(vdm.see_fee) + "元");
			tv_sjContent.setText(vdm.getSeeTime(context));
		}

		payExamineWaitBookManager.setBook(vdm.medical_record_book_id);
		// The countdown starts only after a successful detail reply and is given the order's
		// create_time.
		mTimerCountDownManager.startClick(handler, vdm.create_time);
	}
}
