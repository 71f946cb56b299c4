/*
 * Shows the wallet. It requests the balance and records, fills the list through OrderAdapter, sets
 * the balance label, and links to the payment-password and add-card screens. The wallet loads in
 * onCreate and again on each onRefresh. The reply, request code 16, is parsed into wm, and the
 * click handler opens nothing until wm is set. The right title button also opens the add-card
 * screen.
 */
package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.OrderAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.WalletModel;

import java.util.HashMap;

public class OrderActivity extends BaseActivity {
    private NoScrollListView lv_order;
    private TextView tv_moneys;
    private OrderAdapter adapter;
    private TextView tv_quantity;
    private TextView tv_weChat_payment;
    private TextView tv_bank;
    private TextView tv_paly;
    /**
     * Last parsed wallet reply; until the first reply arrives it is null and all three links
     * ignore clicks.
     */
    private WalletModel wm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        setTitle("支付管理");
        setLeftImage();
        initView();
        setListener();
        initData(true);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh repeats the full wallet request, and the list and balance are rebuilt from the
        // new reply.
        initData(true);
    }

    private void initView() {
        lv_order = (NoScrollListView) findViewById(R.id.lv_order);
        tv_moneys = (TextView) findViewById(R.id.tv_moneys);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_weChat_payment = (TextView) findViewById(R.id.tv_weChat_payment);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_paly = (TextView) findViewById(R.id.tv_paly);
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wm != null) {
                    Intent intent = null;
                    // Only the first two cases set an intent. The third shows a toast, so the null
                    // check below starts nothing for it.
                    switch (view.getId()) {
                        case R.id.tv_weChat_payment:
                            intent = new Intent(OrderActivity.this, PayPasswordActivity.class);
                            // Forwards the wallet's pay_passwd_flag to PayPasswordActivity under
                            // the extra key type.
                            intent.putExtra("type", wm.pay_passwd_flag);
                            break;
                        case R.id.tv_bank:
                            intent = new Intent(OrderActivity.this, BankCardAddActivity.class);
                            break;
                        case R.id.tv_paly:
                            _showToast("此功能暂时未开启");
                            break;
                        default:
                            break;

                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        };
        tv_weChat_payment.setOnClickListener(listener);
        tv_bank.setOnClickListener(listener);
        tv_paly.setOnClickListener(listener);
    }

    /**
     * 我的钱包
     */
    private void initData(boolean islog) {
        String token = MySharedPreferences.getInstance().getToken(this);
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("count", 10);
        String reg_phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", reg_phone);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);

        // islog goes straight through as the last addCommand argument; both callers here pass
        // true.
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.service.example/medical_app/common/mywallet.do", map, false, islog);

    }

    @Override
    protected void onRButtonClick() {
        // Opens the same target as the tv_bank link, but this path does not wait for wm to be set.
        Intent intent = new Intent(this, BankCardAddActivity.class);
        startActivity(intent);
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            // Every reply builds a new OrderAdapter on wm.rows and sets it, so the list shows only
            // the latest records.
            wm = JsonUtils.parseJson2Obj(data.toString(), WalletModel.class);
            adapter = new OrderAdapter(this, wm.rows);
            lv_order.setAdapter(adapter);
            // The balance is shown as its string form, produced by concatenating it with an empty
            // string.
            tv_moneys.setText(new StringBuilder(wm.balance + "").toString());
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }

}
