/*
 * Plain holder for the WeChat payment parameters that WechatPayUtil copies into a pay request.
 */
package hz.com.xd.android.zyzj.wxpay;

public class WechatPay {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

}
