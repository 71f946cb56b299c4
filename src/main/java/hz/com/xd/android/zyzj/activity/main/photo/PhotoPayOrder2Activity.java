/*
 * Shows one prescription order, loads its detail and the user's delivery address, and lets the
 * user pay by Alipay or WeChat. onCreate takes the order id from the intent and Register requests
 * the detail. success then stores the parsed PrescriptionmMdel, hands it to PhotoPay2Manager and
 * requests the address list, whose first entry is applied only when the order status is 2. The pay
 * button runs only after the detail has arrived. WeChat requests a preorder whose reply is passed
 * to WechatPayUtil, and Alipay pays directly with the order number and fee. A paid result, from
 * the Alipay callback or a "0" EventBus string, reloads the detail through Register.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.PhotoPay2Manager;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.AlipayUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.wxpay.WechatPay;
import hz.com.xd.android.zyzj.wxpay.WechatPayUtil;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

/**
 * 订单(废弃)
 */
@Deprecated
public class PhotoPayOrder2Activity extends BaseActivity {
	private Button bt_okPay;
	private RelativeLayout rl_paly, rl_wx;
	private ImageView iv_paly, iv_wx;

	/**
	 * Set only by the action 16 reply; while it is null the pay button does nothing and wxPay's
	 * fields cannot be read.
	 */
	private PrescriptionmMdel mPrescriptionmMdel;
	private PhotoPay2Manager mPhotoPay2Manager;

	/**
	 * Stays 0 when the intent has no extras, and in that case no detail request is sent at all.
	 */
	private int id = 0;
	/**
	 * 1 selects Alipay and 2 selects WeChat; init immediately switches it to 2, so WeChat is the
	 * default despite this initial value.
	 */
	private int payState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order2_activity);
		setTitle("订单");
		setLeftImage();
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id");
			Register();
		}
		init();
		setListener();
		// Registration is paired with unregister in onDestroy so the activity stops receiving
		// payment-result strings once destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 
	 * 方法描述：初始化方法 方法名：init
	 * 
	 */
	private void init() {
		// The manager owns the order and address views under ll_pay2; success and onActivityResult
		// push data into it.
		mPhotoPay2Manager = new PhotoPay2Manager(this, findViewById(R.id.ll_pay2));
		bt_okPay = (Button) findViewById(R.id.bt_okPay);

		rl_paly = (RelativeLayout) findViewById(R.id.rl_paly);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);

		iv_paly = (ImageView) findViewById(R.id.iv_paly);
		iv_wx = (ImageView) findViewById(R.id.iv_wx);
		// Starts with WeChat selected, which overrides payState's initial value of 1.
		payChack(2);
	}

	private void initAddres(AddresList.MyAddres ma) {
		mPhotoPay2Manager.setAddress(ma);
	}

	/**
	 * 
	 * 方法描述：首次进入 方法名：Register
	 * 
	 */
	private void Register() {
		// The request carries the user id, token, order id, os 2 and phone; success treats action
		// 16 as this request's reply.
		int user_id = MySharedPreferences.getInstance()
				.getUserData(PhotoPayOrder2Activity.this).user_id;
		String token = MySharedPreferences.getInstance().getToken(
				PhotoPayOrder2Activity.this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("id", id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance()
				.getUserData(PhotoPayOrder2Activity.this).reg_phone;
		map.put("reg_phone", phone);

		// Action code 16 is what success matches to parse the prescription detail.
		ControllerActivity.getInstance()
				.addCommand(2, 16, "https://medapp.example/medical_app/patient/prescriptiondetail.do", map, false,
						true);
	}

	/**
	 * 
	 * 方法描述：获得收获地址 方法名：getAddres
	 * 
	 */
	private void getAddres() {
		UserData ud = MySharedPreferences.getInstance().getUserData(PhotoPayOrder2Activity.this);
		int user_id = ud.user_id;
		String token = MySharedPreferences.getInstance().getToken(
				PhotoPayOrder2Activity.this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance()
				.getUserData(PhotoPayOrder2Activity.this).reg_phone;
		map.put("reg_phone", phone);

		// Sent only after the detail has been parsed; action 32 is handled in success and relies
		// on mPrescriptionmMdel already being set.
		ControllerActivity.getInstance().addCommand(2, 32,
				"https://medapp.example/medical_app/patient/myaddress.do", map, false, false);
	}

	/**
	 * 
	 * 方法描述：控件监听事件 方法名：setListener
	 * 
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_paly:
					payChack(1);
					break;
				case R.id.rl_wx:
					payChack(2);
					break;

				case R.id.bt_okPay:
					// Guards against pressing pay before the detail reply has arrived.
					if (mPrescriptionmMdel == null) {
						break;
					}
					if (payState == 2) {
						// 微信支付
						wxPay(mPrescriptionmMdel.id);
					} else {
						// 支付宝支付
						
						String fee = mPrescriptionmMdel.fee + "";
						// The order number and fee are converted to strings with + "", so a
						// numeric fee such as 12.5 is sent as "12.5".
						AlipayUtil.partyOrderPay(PhotoPayOrder2Activity.this, mPrescriptionmMdel.order_no + "",
								fee, new AlipayUtil.PayListener() {
									
									@Override
									public void onPaySuccess() {
										// Reloads the order detail after a successful Alipay
										// payment, so the screen shows the updated status.
										Register();
									}
									
									@Override
									public void onPayProcessing() {
									}
									
									@Override
									public void onPayFailed() {
										ToastUtil.show(instance, "支付失败");
									}
								});
					}
					break;

				default:
					break;
				}
			}
		};

		rl_paly.setOnClickListener(listener);
		rl_wx.setOnClickListener(listener);
		bt_okPay.setOnClickListener(listener);
	}
	
	/**
	 * Receives String events on the main thread. Only "0" counts as success and reloads the
	 * detail; any other value shows the failure toast.
	 */
	public void onEventMainThread(String result) {
		if (result.equals("0")) {
			Register();
		} else {
			ToastUtil.show(instance, "支付失败,请换一种支付工具");
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			mPrescriptionmMdel = JsonUtils.parseJson2Obj(data.toString(),
					PrescriptionmMdel.class);
			mPhotoPay2Manager.setData(mPrescriptionmMdel);
			getAddres();
		} else if (action == 32) {
			// Addresses are applied only when the order status is 2; for other statuses the reply
			// is parsed for nothing and the manager keeps its current address.
			if (mPrescriptionmMdel.status == 2) {
				AddresList al = JsonUtils.parseJson2Obj(data.toString(),
						AddresList.class);
				// Uses the first address in the list. An empty list passes null so the manager can
				// show no address.
				if (al.rows.size() > 0) {
					initAddres(al.rows.get(0));
				} else {
					initAddres(null);
				}
			}
		} else if (action == 48) {
			// Any parse or launch error in the WeChat preorder is caught and only printed, so the
			// user gets no message.
			try {
				WechatPay pay = JsonUtils.parseJson2Obj(data.toString(),
						WechatPay.class);
				WechatPayUtil.payByWechat(pay, getXdApplication());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked, so any returning intent with extras replaces
		// the address. A missing "address" extra passes null.
		if (data != null && data.getExtras() != null) {
			AddresList.MyAddres ma = (AddresList.MyAddres) data.getExtras().get("address");
			initAddres(ma);
		}
	}

	@Override
	public void failure(int action, Object exception) {

	}

	/**
	 * 切换支付方式
	 * 
	 */
	private void payChack(int paytype) {
		// Values other than 1 and 2 leave payState and both tick icons unchanged.
		if (paytype == 1) {
			payState = 1;
			iv_paly.setVisibility(View.VISIBLE);
			iv_wx.setVisibility(View.INVISIBLE);
		} else if (paytype == 2) {
			payState = 2;
			iv_paly.setVisibility(View.INVISIBLE);
			iv_wx.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 微信支付
	 */
	private void wxPay(int order_id) {
		String token = MySharedPreferences.getInstance().getToken(
				PhotoPayOrder2Activity.this);
		int user_id = MySharedPreferences.getInstance()
				.getUserData(PhotoPayOrder2Activity.this).user_id;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		// The order's come_from value is sent as type, and order_id is the prescription id passed
		// in by the pay button.
		map.put("type", mPrescriptionmMdel.come_from);
		map.put("order_id", order_id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance()
				.getUserData(PhotoPayOrder2Activity.this).reg_phone;
		map.put("reg_phone", phone);

		ControllerActivity.getInstance().addCommand(2, 48,
				"https://medapp.example/medical_app/wxpay/preorder.do", map, false,
				true);
	}
}
