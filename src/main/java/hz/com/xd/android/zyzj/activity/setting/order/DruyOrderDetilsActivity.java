/*
 * Shows an unpaid prescription order and takes the patient through paying for it. init asks for
 * the order details by id. When they arrive they go to DruyOrderDetilsManagr, which renders them,
 * and an order with status 2 also asks for postage. Tapping the pay button first saves the chosen
 * delivery address, and only when that save succeeds does payment start, by WeChat or Alipay
 * according to the manager's pay status. EventBus events can reload the details or jump to the
 * finish screen.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.manager.AddressImpl;
import hz.com.xd.android.zyzj.activity.setting.order.manager.DruyOrderDetilsManagr;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.AlipayUtil;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.wxpay.WechatPay;
import hz.com.xd.android.zyzj.wxpay.WechatPayUtil;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 药品 处方 待支付 详情
 *
 */
public class DruyOrderDetilsActivity extends BaseViewActivity implements View.OnClickListener {

	/**
	 * Holds the rendered order view along with the user's address, pay status and postage, and
	 * every server reply is passed to it before this class handles it.
	 */
	private DruyOrderDetilsManagr mDruyOrderDetilsManagr;
	/**
	 * Order id taken from the launching intent; it stays 0 when the intent has no extras.
	 */
	private int id = 0;
	private TextView tv_payBt;
	/**
	 * Parsed order details; null until the details reply (action 16) arrives, and both WeChat and
	 * Alipay payment do nothing while it is null.
	 */
	private PrescriptionmMdel mPPrescriptionmMdel;
	private ScrollView sv_content;
	private double postage;

	@Override
	protected int getLayout() {
		return R.layout.activity_druy_order_detils;
	}

	@Override
	protected void init(View view) {
		// Paired with the unregister in onDestroy, so events stop reaching this screen once it is
		// destroyed.
		EventBus.getDefault().register(this);
		setTitle("订单");
		setLeftImage();
		// Details are only requested when extras exist; without them no order is loaded.
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id");
			register(true);
		}

		mDruyOrderDetilsManagr = new DruyOrderDetilsManagr(context, view);
		addHttpListener(mDruyOrderDetilsManagr);

		// The pay button is looked up inside the ll_bttom bar rather than the whole layout.
		tv_payBt = (TextView) findViewById(R.id.ll_bttom).findViewById(R.id.tv_payBt);
		tv_payBt.setOnClickListener(this);
		sv_content = (ScrollView) findViewById(R.id.sv_content);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public static void newIntent(Context context, int id) {
		Intent intent = new Intent(context, DruyOrderDetilsActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	public void register(boolean isLogin) {
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		// Action 16 tags this request; the matching branch in success parses its reply into the
		// order model.
		getData(map, 16, "https://api.example/medical_app/patient/prescriptiondetail.do", isLogin);
	}

	/**
	 * 获取邮费
	 */
	public void getPostMoney() {
		HashMap<String, Object> map = getMap();
		// Sent with only the base map from getMap and no order id; the reply comes back tagged 64.
		getData(map, 64, "https://api.example/medical_app/patient/getpostage.do", false);
	}

	/**
	 * 处方单中添加收货地址
	 * 
	 * @param bean
	 */
	public void addAddress(AddressImpl bean) {
		// Every payment attempt first stores the selected address on this order; the reply (48)
		// then calls payAction, so payment never starts before the address save succeeds.
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		map.put("consignee", bean.getIConsignee());
		map.put("consignee_phone", bean.getIConsignee_phone());
		map.put("province", bean.getIProvince());
		map.put("city", bean.getICity());
		map.put("district", bean.getIDistrict());
		map.put("address", bean.getIAddress());
		getData(map, 48, "https://api.example/medical_app/patient/prescriptionaddaddress.do", false);
	}

	/***
	 * 获取微信支付参数
	 * 
	 * @param isLogin
	 */
	public void wxPay(boolean isLogin) {
		if (mPPrescriptionmMdel != null) {
			HashMap<String, Object> map = getMap();
			// The WeChat pre-order uses the model's id and come_from, not the intent id; its reply
			// (32) is parsed into the parameters passed to WechatPayUtil.
			map.put("order_id", mPPrescriptionmMdel.id);
			map.put("type", mPPrescriptionmMdel.come_from);
			getData(map, 32, "https://api.example/medical_app/wxpay/preorder.do", isLogin);
		}
	}

	/**
	 * EventBus calls this on the main thread for each IOBean posted while the screen is
	 * registered; only events -90190 and -9231 change anything.
	 */
	public void onEventMainThread(IOBean bean) {
		switch (bean.id) {
		case -90190:
			// Same steps as a successful Alipay payment: post -9222, open the finish screen for
			// this order and close this one.
			EventBus.getDefault().post(new IOBean(-9222));
			DruyPayExamineFinishActivity.newIntent(context, id);
			finish();
			break;

		case -90191:
			break;

		case -921:
			break;

		case -9231:
			// Reloads the order details with login required.
			register(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void success(int action, Object data) {
		// The manager sees every reply before the branches below run.
		mDruyOrderDetilsManagr.success(action, data);
		if (action == 16) {
			mPPrescriptionmMdel = JsonUtils.parseJson2Obj(data.toString(), PrescriptionmMdel.class);
			mDruyOrderDetilsManagr.setData(mPPrescriptionmMdel);
			// Only status 2 triggers a postage request; for any other status the manager keeps
			// whatever postage it already has.
			if (mPPrescriptionmMdel.status == 2) {
				getPostMoney();
			}
		} else if (action == 32) {
			try {
				WechatPay pay = JsonUtils.parseJson2Obj(data.toString(), WechatPay.class);
				WechatPayUtil.payByWechat(pay, getXdApplication());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action == 48) {
			payAction();
		} else if (action == 64) {
			try {
				// Postage is read from the reply as a string and then parsed, so "8.5" becomes 8.5
				// before it is given to the manager.
				String money = JsonUtils.getJson2String(data.toString(), "postage");
				postage = Double.parseDouble(money);
				mDruyOrderDetilsManagr.setPostage(postage);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void failure(int action, Object exception) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_payBt:
			if (mDruyOrderDetilsManagr.getAddress() == null) {
				ToastUtil.show(context, "请先选择收货地址");
			} else {
				addAddress(mDruyOrderDetilsManagr.getAddress());
			}

			break;

		default:
			break;
		}
	}

	public void payAction() {
		if (mDruyOrderDetilsManagr.getPayStatus() == 0) {
			// 调用微信支付
			wxPay(true);
		} else if (mDruyOrderDetilsManagr.getPayStatus() == 1) {
			// 支付宝支付
			if (mPPrescriptionmMdel != null) {
				// The charged amount is the order fee plus the manager's postage, for example 30.0
				// + 8.5 = 38.5, passed through MyUitl.convertDouble and turned into a string.
				String fee = MyUitl.convertDouble(mPPrescriptionmMdel.fee + mDruyOrderDetilsManagr.getPostage()) + "";
				LogA.E("支付金额----------------------:" + fee);
				AlipayUtil.partyOrderPay(this, mPPrescriptionmMdel.order_no + "", fee, new AlipayUtil.PayListener() {
					@Override
					public void onPaySuccess() {
						EventBus.getDefault().post(new IOBean(-9222));// 更新列表
						DruyPayExamineFinishActivity.newIntent(context, id);
						finish();
					}

					@Override
					public void onPayProcessing() {
					}

					@Override
					public void onPayFailed() {
					}
				});
			}
		} else {
			// Any pay status other than 0 or 1 counts as no method chosen. The user is prompted,
			// and 200 ms later the app's UI handler scrolls the content to its bottom.
			ToastUtil.show(context, "请选择支付方式");
			MyApplication.uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sv_content.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 200);
		}
	}

}
