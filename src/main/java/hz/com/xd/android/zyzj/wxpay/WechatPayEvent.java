/*
 * Empty event type that carries no data; only its class identifies it.
 */
package hz.com.xd.android.zyzj.wxpay;

public class WechatPayEvent {

    public WechatPayEvent() {

    }
}
