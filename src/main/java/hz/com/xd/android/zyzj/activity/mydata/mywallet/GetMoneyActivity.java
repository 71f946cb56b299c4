/*
 * Withdraws cash: it loads the user's payment accounts into a list dialog, lets the user pick one,
 * and submits an amount with that account's id. The card list is requested in onCreate and again
 * in onRestart, so coming back from BankCardAddActivity refreshes it. Replies are told apart by
 * request code. Code 16 builds a BankAdapter from the parsed BankModel and hands it to the dialog;
 * code 32 confirms the withdrawal and closes the screen. The chosen card is kept in b, and addData
 * will not submit without it.
 */
package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BankModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.ListDialog;

import java.util.HashMap;
import java.util.List;

public class GetMoneyActivity extends BaseActivity {

    private EditText et_money;
    private TextView bt_add;
    /**
     * Labels for the chosen card; they start as a prompt and empty text, and the item click
     * handler fills them.
     */
    public TextView tv_bankName;
    public TextView tv_name;
    public TextView tv_bankId;
    public LinearLayout ll_bank;
    private ListDialog mListDialog;
    /**
     * Null until the first list reply arrives, then replaced on every reply.
     */
    private BankAdapter mBankAdapter;
    private BankModel bm;
    /**
     * Card picked in the dialog; it stays null until a row is clicked, and addData refuses to
     * submit while it is null.
     */
    private BankModel.Bank b = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        setTitle("提取现金");
        setLeftImage();
        init();
        setListener();
        getCard();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity returns to the foreground, for example after
        // BankCardAddActivity closes, so a newly added card appears in the list.
        getCard();
    }

    private void init() {
        et_money = (EditText) findViewById(R.id.et_money);//提取现金编辑框/
        bt_add = (TextView) findViewById(R.id.bt_add);
        mListDialog = new ListDialog(this);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_name = (TextView) findViewById(R.id.tv_name);//姓名
        tv_bankId = (TextView) findViewById(R.id.tv_bankId);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);//点击选择银行卡
        tv_bankName.setText("请选择银行卡");
        tv_name.setText("");
        tv_bankId.setText("");
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_bank.equals(view)) {
                    // Before the first list reply the adapter is null and the click does nothing.
                    // With zero cards the click sends the user to add a card instead of opening an
                    // empty dialog.
                    if (mBankAdapter != null) {
                        if (mBankAdapter.getCount() == 0) {
                            _showToast("您赞无添加银行卡，请先添加银行卡");
                            Intent intent = new Intent(GetMoneyActivity.this,
                                    BankCardAddActivity.class);
                            startActivity(intent);
                        } else {
                            mListDialog.show();
                        }
                    }
                } else if (bt_add.equals(view)) {
                    addData();
                }
            }
        };
        ll_bank.setOnClickListener(listener);
        bt_add.setOnClickListener(listener);
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the clicked list's own adapter at that position, so it is
                // a row of the current BankAdapter's list.
                b = (BankModel.Bank) parent.getAdapter().getItem(position);
                tv_bankName.setText(b.bank);
                tv_name.setText(b.name);
                tv_bankId.setText(b.account);
                mListDialog.dismiss();
            }
        };
        mListDialog.setItemOnClickListener(itemClick);
    }

    /**
     * 获取银行卡列表
     */
    private void getCard() {
        // Uses the same session fields as the other wallet requests; type 1 matches the account
        // type that BankCardAddActivity creates.
        int user_id = MySharedPreferences.getInstance().getUserData(GetMoneyActivity.this).user_id;
        String token = MySharedPreferences.getInstance().getToken(GetMoneyActivity.this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("os", 2);
        String reg_phone = MySharedPreferences.getInstance().getUserData(GetMoneyActivity.this).reg_phone;
        map.put("reg_phone", reg_phone);
        map.put("token", token);
        map.put("type", 1);
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.service.example/medical_app/common/getpayaccountlist.do", map, false, true);
    }

    /**
     * 提交提现申请
     */
    private void addData() {
        String amount = et_money.getText().toString().trim();
        // The amount is sent as trimmed text without being parsed; only emptiness and a chosen
        // card are checked here.
        if (MyUitl._isEmpty(amount)) {
            _showToast("请输入提现金额");
        } else if (b == null) {
            _showToast("请选择银行卡");
        } else {
            int user_id = MySharedPreferences.getInstance().getUserData(GetMoneyActivity.this).user_id;
            String token = MySharedPreferences.getInstance().getToken(GetMoneyActivity.this);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", user_id);
            map.put("os", 2);
            String reg_phone = MySharedPreferences.getInstance().getUserData(GetMoneyActivity.this).reg_phone;
            map.put("reg_phone", reg_phone);
            // The picked card's id goes in the request as account_id.
            map.put("account_id", b.id);
            map.put("amount", amount);
            map.put("token", token);
            // Request code 32 keeps this reply apart from the card list's code 16 in success.
            ControllerActivity.getInstance().addCommand(2, 32, "https://api.service.example/medical_app/common/addcash.do", map, false, true);
        }
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            // Each list reply replaces the adapter, so the dialog shows the latest list. A reply
            // with no rows gives a count of 0, which sends the next bank click to the add screen.
            bm = JsonUtils.parseJson2Obj(data.toString(), BankModel.class);
            mBankAdapter = new BankAdapter(bm.rows);
            mListDialog.setAdapter(mBankAdapter);
            mListDialog._setTitle("请选择银行卡");
        } else if (action == 32) {
            ToastUtil.show(this, "提现成功，请等待到账");
            finish();
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }

    public class BankAdapter extends BaseAdapter {

        List<BankModel.Bank> list;

        public BankAdapter(List<BankModel.Bank> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which the bank click treats as having no cards.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Hodler hodler;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // none is passed in. Otherwise the tag returns the holder with its three text views
            // already looked up.
            if (convertView == null) {
                convertView = View.inflate(GetMoneyActivity.this, R.layout.item_bank_card, null);
                hodler = new Hodler(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (Hodler) convertView.getTag();
            }

            // This local b shadows the selected-card field, so filling a row never changes the
            // selection.
            BankModel.Bank b = list.get(position);
            hodler.tv_bankName.setText(b.bank);
            hodler.tv_name.setText(b.name);
            hodler.tv_bankId.setText(b.account);
            return convertView;
        }

        /**
         * Caches a row's three text views so getView does not search the view tree on every bind.
         */
        private class Hodler {
            public TextView tv_bankName;
            public TextView tv_name;
            public TextView tv_bankId;

            public Hodler(View v) {
                tv_bankName = (TextView) v.findViewById(R.id.tv_bankName);
                tv_name = (TextView) v.findViewById(R.id.tv_name);
                tv_bankId = (TextView) v.findViewById(R.id.tv_bankId);
            }
        }
    }

}
