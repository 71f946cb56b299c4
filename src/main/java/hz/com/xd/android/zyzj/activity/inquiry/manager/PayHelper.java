/*
 * Starts WeChat or Alipay payments and turns their outcomes into the onSuccess/onFailed callbacks
 * that a subclass supplies. For WeChat, wxPay queues a preorder request tagged WEIXIN_PAY_CODE.
 * success parses the reply into a WechatPay and launches the payment. The result arrives later as
 * an IOBean event handled by onEventMainThread. For Alipay, pay hands the order to AlipayUtil with
 * a listener mapped onto the same callbacks. The constructor registers on EventBus, so onDestroy
 * must be called to unregister, and context must be an Activity because it is cast.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.app.Activity;
import android.content.Context;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.activity.interfaces.EventBusListener;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.utils.AlipayUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.wxpay.WechatPay;
import hz.com.xd.android.zyzj.wxpay.WechatPayUtil;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

/**
 * 微信支付 / 支付宝支付
 */
public abstract class PayHelper implements EventBusListener {


    private IntentType mIntentType;

    /**
     * Action id attached to the preorder request; success compares against it to recognise that
     * reply.
     */
    public final static int WEIXIN_PAY_CODE = -1232013232;


    private Context context;

    public PayHelper(Context context) {
        this.context = context;
        // From here on the helper receives IOBean events until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    public void wxPay(IntentType mIntentType, int order_id) {

        String token = MySharedPreferences.getInstance().getToken(context);
        int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("token", token);
        // Visit orders send type 2 and every other IntentType, including null, sends 3.
        if (mIntentType == IntentType.Visit) {
            map.put("type", 2);
        } else {
            map.put("type", 3);
        }
        map.put("order_id", order_id);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
        map.put("reg_phone",phone);
        // Only queues the request; the reply comes back through success with action
        // WEIXIN_PAY_CODE.
        ControllerActivity.getInstance()
                .addCommand(2, WEIXIN_PAY_CODE, "https://api.example/medical_app/wxpay/preorder.do", map, false, true);

    }

    /**
     * 支付宝支付
     *
     * @param order_no 单号
     * @param fee      金额
     *
     */
    public void pay(String order_no, String fee) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        AlipayUtil.partyOrderPay(((Activity) context), order_no,
                fee, new AlipayUtil.PayListener() {

                    @Override
                    public void onPaySuccess() {
                        onSuccess(PayType.pay);
                    }

                    @Override
                    public void onPayProcessing() {

                    }

                    @Override
                    public void onPayFailed() {
                        onFailed(PayType.pay);
                    }
                });
    }


    /**
     * 微信支付结果返回
     *
     * @param io -90190 表示成功, -90191 表示失败
     */
    public void onEventMainThread(IOBean io) {
        // Events with any other id are ignored, so unrelated IOBean posts trigger no callback.
        if (io.id == -90190) {
            onSuccess(PayType.weixin);
        } else if (io.id == -90191) {
            onFailed(PayType.weixin);
        }
    }


    public abstract void onSuccess(PayType pay);

    /**
     * Default failure handling only shows a toast; subclasses may override it.
     */
    public void onFailed(PayType pay) {
        ToastUtil._ToastUn(context, "支付失败请换一种支付方式再试");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void success(int action, Object data) {
        if (action == WEIXIN_PAY_CODE) {
            // A parse or launch exception is printed and swallowed, so onFailed is not called in
            // that case.
            try {
                WechatPay wechatPay = JsonUtils.parseJson2Obj(data.toString(), WechatPay.class);
                WechatPayUtil.payByWechat(wechatPay, (MyApplication) ((Activity) context).getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum PayType {
        pay, weixin
    }
}
