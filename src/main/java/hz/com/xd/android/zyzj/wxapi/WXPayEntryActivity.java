/*
 * Receives WeChat's payment callback. onCreate hands the incoming intent to the WeChat API, which
 * calls onResp, then finishes without showing a screen. Only pay responses are forwarded, as an
 * IOBean on the default EventBus. Any code other than ERR_OK counts as not paid.
 */
package hz.com.xd.android.zyzj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.com.xd.android.zyzj.common.base.bean.IOBean;

import io.rong.eventbus.EventBus;

/**
 * 微信支付结果: WeChat answers a payment here; the result goes out as IOBean -90190 (paid) or -90191 (not paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			EventBus.getDefault().post(new IOBean(resp.errCode == BaseResp.ErrCode.ERR_OK ? IOBean.WXseeces : IOBean.WXfailure));
		}
	}
}
