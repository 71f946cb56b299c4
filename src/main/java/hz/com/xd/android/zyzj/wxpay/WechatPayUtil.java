/*
 * Copies a WechatPay parameter set field by field into a WeChat SDK PayReq, then sends the request
 * through the application's shared IWXAPI instance.
 */
package hz.com.xd.android.zyzj.wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import hz.com.xd.android.zyzj.MyApplication;

public class WechatPayUtil {

    public static void payByWechat(WechatPay wechatPay, MyApplication myApplication) {
        PayReq req = new PayReq();
        req.appId = wechatPay.appid;
        req.partnerId = wechatPay.partnerid;
        req.nonceStr = wechatPay.noncestr;
        req.prepayId = wechatPay.prepayid;
        req.sign = wechatPay.sign;
        // The WeChat app-pay request uses this fixed package value instead of one taken from the
        // server parameters.
        req.packageValue = "Sign=WXPay";
        req.timeStamp = wechatPay.timestamp;
        IWXAPI api = myApplication.wxAPI;
        api.sendReq(req);
    }
}
