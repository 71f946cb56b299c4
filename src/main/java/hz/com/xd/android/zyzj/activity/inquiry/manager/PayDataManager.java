/*
 * Fills an order payment screen from a VisitDetaiModel and runs a payment countdown. setData fills
 * the doctor, order and phone fields and picks the fee, labels and time text by whether the intent
 * type is Visit or Seek. It then starts TimerCountDownManager with the order's create time and
 * this class's handler. The handler shows the remaining time for each message whose what is 1. Any
 * other message marks the payment as timed out, shows a toast and finishes the hosting activity.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.TimerCountDownManager;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;

public class PayDataManager {
    private TextView tv_doctorName;
    private TextView tv_countTime;
    private ImageView iv_head;
    private TextView tv_zw;
    private TextView tv_addres;
    private TextView tv_palyMoney;
    private TextView tv_dataType;
    private TextView tv_dzName;
    private TextView tv_dzContent;
    private TextView tv_sjName;
    private TextView tv_sjContent;
    private TextView tv_orderNum;
    private TextView tv_phone;
    private TextView tv_zj;
    private TimerCountDownManager mTimerCountDownManager;
    private Context context;

    public PayDataManager(Context context, View v) {
        this.context = context;
        // Views are looked up at once, so v must already contain every id that init reads.
        init(v);
    }

    private void init(View v) {
        mTimerCountDownManager = new TimerCountDownManager();
        iv_head = (ImageView) v.findViewById(R.id.iv_head);
        tv_doctorName = (TextView) v.findViewById(R.id.tv_doctorName);
        tv_zw = (TextView) v.findViewById(R.id.tv_zw);
        tv_addres = (TextView) v.findViewById(R.id.tv_addres);
        tv_palyMoney = (TextView) v.findViewById(R.id.tv_palyMoney);
        tv_countTime = (TextView) v.findViewById(R.id.tv_countTime);
        tv_dataType = (TextView) v.findViewById(R.id.tv_dataType);
        tv_dzName = (TextView) v.findViewById(R.id.tv_dzName);
        tv_dzContent = (TextView) v.findViewById(R.id.tv_dzContent);
        tv_sjName = (TextView) v.findViewById(R.id.tv_sjName);
        tv_sjContent = (TextView) v.findViewById(R.id.tv_sjContent);
        tv_orderNum = (TextView) v.findViewById(R.id.tv_orderNum);
        tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        tv_zj = (TextView) v.findViewById(R.id.tv_zj);
    }

    /**
     * vdm must not be null, since it is used at once. The context must be a BaseActivity for the
     * image cast on the next line.
     */
    public void setData(VisitDetaiModel vdm,IntentType mIntentType) {
        ((BaseActivity) context).initImg(vdm.head, iv_head);
        tv_doctorName.setText(vdm.doctor + "");
        tv_zw.setText("(" + vdm.positional_title + ")");
        tv_addres.setText(vdm.hospital + "  " + vdm.dept_name);
        tv_orderNum.setText(vdm.order_no + "");
        // A null phone is shown as empty text.
        tv_phone.setText(vdm.patient_phone == null ? "" : vdm.patient_phone);
        // Visit uses the total from getAllVisit for both the amount due and the fee line, together
        // with the visit labels and getVisitTime.
        if (mIntentType == IntentType.Visit) {
            tv_palyMoney.setText("待支付" + " ￥" + MyUitl.convertDouble(vdm.getAllVisit()));
            tv_zj.setText("诊金：" + MyUitl.convertDouble(vdm.getAllVisit()));
            tv_dataType.setText("出诊信息");
            tv_dzName.setText("出诊地址");
            tv_sjName.setText("出诊时间");
            tv_sjContent.setText(vdm.getVisitTime(context));
        } else if (mIntentType == IntentType.Seek) {
            tv_zj.setText("诊金：" + MyUitl.convertDouble(vdm.see_fee));
            tv_palyMoney.setText("待支付" + " ￥" + MyUitl.convertDouble(vdm.see_fee));
            tv_dataType.setText("看病信息");
            tv_dzName.setText("看病地址");
            tv_sjName.setText("看病时间");
            tv_sjContent.setText(vdm.getSeeTime(context));
        }
        tv_dzContent.setText(vdm.address);
        // Starts the countdown from the order's create_time, with progress arriving as messages on
        // the handler below.
        mTimerCountDownManager.startClick(handler, vdm.create_time);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * that thread must have one, such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 is a tick, and msg.obj carries the remaining-time value that is shown.
            if (msg.what == 1) {
                tv_countTime.setText("支付剩余时间:" + msg.obj);
            } else {
                tv_countTime.setText("支付已超时");
                ToastUtil.show(context,"此订单支付已超时");
                ((Activity)context).finish();
            }
        }
    };

}
