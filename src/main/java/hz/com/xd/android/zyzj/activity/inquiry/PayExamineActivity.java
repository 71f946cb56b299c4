/*
 * Shows a visit or appointment order and lets the user pay for it with one of two providers.
 * init(View) reads the order type and id from the intent, preselects the second provider and
 * requests the order detail, using a different endpoint for each type. It also registers with
 * EventBus. The detail reply, action 16, fills vdm and the PayDataManager view. The pay button
 * then either requests a WeChat prepay order, whose action 32 reply is passed to WechatPayUtil, or
 * starts Alipay directly. A successful payment arrives through the Alipay callback or through an
 * IOBean event. Either way it opens the finish screen and closes this one, while back and left
 * presses go through a dialog to the waiting screen.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.manager.PayDataManager;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;
import hz.com.xd.android.zyzj.utils.AlipayUtil;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.IsOkDialog;
import hz.com.xd.android.zyzj.wxpay.WechatPay;
import hz.com.xd.android.zyzj.wxpay.WechatPayUtil;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class PayExamineActivity extends BaseViewActivity implements View.OnClickListener {
    private PayDataManager mPayDataManager = null;
    private RelativeLayout rl_paly, rl_wx;
    private ImageView iv_paly, iv_wx;

    private TextView bt_paly, tv_offOrder;
    protected int pay = 1;
    /**
     * Defaults to Visit and is overwritten from the "IntentIndex" extra; it picks the detail
     * endpoint, the charged amount, the prepay type and the cancel code.
     */
    protected IntentType mIntentType = IntentType.Visit;
    protected int id = 0;
    /**
     * Null until the detail reply arrives, and the pay button does nothing while it is null.
     */
    private VisitDetaiModel vdm;
    /**
     * 0 means no method is chosen, 1 means Alipay and 2 means WeChat; only payChack sets it.
     */
    private int payState = 0;

    @Override
    protected int getLayout() {
        return R.layout.paly_examine_activity;
    }


    @Override
    protected void init(View v) {
        setTitle("订单详情");
        setLeftImage();
        if (getIntent().getExtras() != null) {
            // If extras exist but hold no "IntentIndex", the cast yields null, and initData then
            // matches neither branch, so no request is sent.
            mIntentType = (IntentType) getIntent().getExtras().get("IntentIndex");
            id = getIntent().getExtras().getInt("id");
        }

        // This title replaces the one set a few lines above.
        setTitle("支付");
        setLeftImage(0);
        init();
        setListener();
        initData();
        // Paired with the unregister in onDestroy; without it the IOBean payment events would not
        // reach this screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Callers must supply the type and order id that init(View) reads back under the same extra
     * keys.
     */
    public static void newIntent(Context context, IntentType mIntentType, int id) {
        Intent intent = new Intent(context, PayExamineActivity.class);
        intent.putExtra("IntentIndex", mIntentType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onLButtonClick() {
        super.onLButtonClick();
        showHint();
    }

    @Override
    public void onBackPressed() {
        showHint();
    }

    /**
     * Confirming the dialog, which warns that unpaid orders cancel after 15 minutes, opens the
     * waiting screen for the same type and id and closes this screen; cancelling keeps the user
     * here.
     */
    private void showHint() {
        new IsOkDialog(context, "订单15分钟内未支付，将自动取消").setBtName("确定", "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayExamineWaitActivity.newIntent(context, mIntentType, PayExamineActivity.this.id);
                finish();
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        mPayDataManager = new PayDataManager(this, findViewById(R.id.rl_main));
        rl_paly = (RelativeLayout) findViewById(R.id.rl_paly);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        iv_paly = (ImageView) findViewById(R.id.iv_paly);
        iv_wx = (ImageView) findViewById(R.id.iv_wx);

        bt_paly = (TextView) findViewById(R.id.tv_payBt);
        tv_offOrder = (TextView) findViewById(R.id.tv_offOrder);
        tv_offOrder.setOnClickListener(this);
        // WeChat is preselected, so payState is already 2 before the user taps anything.
        payChack(2);
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_paly:
                        payChack(1);
                        break;
                    case R.id.rl_wx:
                        payChack(2);
                        break;
                    case R.id.tv_payBt:

                        LogA.E("pay:status" + payState);
                        if (vdm == null) {
                            break;
                        }
                        if (payState == 0) {
                            ToastUtil.show(context, "请选择支付方式");
                        } else {
                            // For WeChat, vdm.id is sent as the order id; the payment itself
                            // starts only when the action 32 reply arrives in success.
                            if (payState == 2) {
                                wxPay(vdm.id);
                            } else {
                                String coue = "0";
                                // A visit charges vdm.getAllVisit(), and any other type charges
                                // see_fee; a see_fee of 50, for example, is sent as "50".
                                if (mIntentType == IntentType.Visit) {
                                    coue = vdm.getAllVisit() + "";
                                } else {
                                    coue = vdm.see_fee + "";
                                }

                                AlipayUtil.partyOrderPay(PayExamineActivity.this
                                        , vdm.order_no + "", coue, new AlipayUtil.PayListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        // id and mIntentType are the activity's fields, so the
                                        // finish screen shows the same order.
                                        PayExamineFinishActivity.newIntent(context, id, mIntentType);
                                        ToastUtil.show(instance, "支付成功");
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
                        }

                        break;
                }
            }
        };
        rl_paly.setOnClickListener(listener);
        rl_wx.setOnClickListener(listener);

        bt_paly.setOnClickListener(listener);

    }

    public void Pay() {

    }

    /**
     * A Visit order reads from the visit-detail endpoint and a Seek order from the appointment
     * endpoint. Both use action 16, so success parses either one into VisitDetaiModel.
     */
    private void initData() {
        String token = MySharedPreferences.getInstance().getToken(this);
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", id);
        hashMap.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        hashMap.put("reg_phone", phone);
        if (mIntentType == IntentType.Visit) {
            ControllerActivity.getInstance().addCommand(2, 16,
                    "https://api.example/medical_app/patient/visitdetail.do", hashMap, false, true);
        } else if (mIntentType == IntentType.Seek) {
            ControllerActivity.getInstance().addCommand(2, 16,
                    "https://api.example/medical_app/patient/seeadoctordetail.do", hashMap, false, true);
        }
    }

    private void wxPay(int order_id) {
        String token = MySharedPreferences.getInstance().getToken(this);
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        // The prepay type is 2 for a visit and 3 for any other order type.
        if (mIntentType == IntentType.Visit) {
            hashMap.put("type", 2);
        } else {
            hashMap.put("type", 3);
        }
        hashMap.put("order_id", order_id);
        hashMap.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        hashMap.put("reg_phone", phone);
        ControllerActivity.getInstance().addCommand(2, 32,
                "https://api.example/medical_app/wxpay/preorder.do", hashMap, false, true);
    }

    /**
     * The method name makes EventBus deliver IOBean posts on the UI thread. Only a bean whose id
     * equals the value checked below counts as a finished payment, and it closes the screen like
     * the Alipay success path.
     */
    public void onEventMainThread(IOBean bean) {
        if (bean.id == (-90190)) {
            PayExamineFinishActivity.newIntent(context, id, mIntentType);
            ToastUtil.show(instance, "支付成功");
            finish();
        } else {
            int id = bean.id;
        }
    }

    /**
     * Updates payState and shows the check mark on the chosen row only. Indexes other than 1 and 2
     * change nothing.
     */
    private void payChack(int index) {
        if (index == 1) {
            payState = 1;
            iv_paly.setVisibility(View.VISIBLE);
            iv_wx.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            payState = 2;
            iv_paly.setVisibility(View.INVISIBLE);
            iv_wx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            vdm = JsonUtils.parseJson2Obj(data.toString(), VisitDetaiModel.class);
            // The type is passed along so the manager can format the order as a visit or as an
            // appointment.
            mPayDataManager.setData(vdm, mIntentType);
        } else if (action == 32) {
            // Parsing or starting the WeChat payment can throw; the exception is only printed, and
            // the user stays on this screen.
            try {
                WechatPay pay = JsonUtils.parseJson2Obj(data.toString(), WechatPay.class);
                WechatPayUtil.payByWechat(pay, getXdApplication());

            } catch (
                    Exception e
                    )

            {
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
            case R.id.tv_offOrder:
                // OffOrderActivity receives the same order id, with 0 for a visit and 1 for any
                // other type.
                OffOrderActivity.newIntent(context, id, mIntentType == IntentType.Visit ? 0 : 1);
                break;
        }
    }
}
