/*
 * Adds a bank card. A bottom pop-up picker supplies the bank name, and the form collects holder
 * name, card number, ID number and phone; these are validated and posted with the stored user id,
 * phone and token to the add-payment-account endpoint. onCreate wires the views and listeners,
 * then fills the picker from GodData.z3_1_2(). The pick handler writes the chosen entry from that
 * same list into the bank field. A success callback shows a toast and finishes the activity.
 */
package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.GodData;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.chooseview.OptionsPopupWindow;

import java.util.HashMap;

public class BankCardAddActivity extends BaseActivity {

    private LinearLayout ll_chackCard;
    private TextView tv_chackCard;
    private EditText et_carMan;
    private EditText et_carNum;
    private EditText et_idCard;
    private EditText et_phone;
    private Button bt_add;
    private TextView tv_sever;

    /**
     * Picker created in init and filled in setData; it must exist before setListener and setData
     * run.
     */
    private OptionsPopupWindow optionsPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_car_activity);
        setTitle("添加银行卡");
        setLeftImage();
        // Order matters: init creates the views and the picker that setListener and setData use.
        init();
        setListener();
        setData();
    }

    private void init() {
        ll_chackCard = (LinearLayout) findViewById(R.id.ll_chackCard);
        tv_chackCard = (TextView) findViewById(R.id.tv_chackCard);
        et_carMan = (EditText) findViewById(R.id.et_carMan);
        et_carNum = (EditText) findViewById(R.id.et_carNum);
        et_idCard = (EditText) findViewById(R.id.et_idCard);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_sever = (TextView) findViewById(R.id.tv_sever);
        bt_add = (Button) findViewById(R.id.bt_add);

        optionsPopupWindow = new OptionsPopupWindow(this);
    }


    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_chackCard:
                        // Shows the picker anchored to the bottom of the window, with no offset.
                        optionsPopupWindow.showAtLocation(ll_chackCard, Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.bt_add:
                        addData();
                        break;
                    default:
                        break;
                }
            }
        };
        ll_chackCard.setOnClickListener(listener);
        // tv_sever shares the listener but has no case in the switch, so its clicks reach default
        // and do nothing.
        tv_sever.setOnClickListener(listener);
        bt_add.setOnClickListener(listener);
        optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first-level index is used. options1 indexes the same list passed to
                // setPicker, so the shown text matches the picked row.
                tv_chackCard.setText(GodData.z3_1_2().get(options1));
            }
        });
    }

    /**
     * 添加支付账户
     */
    private void addData() {
        String bank = tv_chackCard.getText().toString().trim();
        String name = et_carMan.getText().toString().trim();
        String account = et_carNum.getText().toString().trim();
        String id_card = et_idCard.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();

        // Checks stop at the first failing field. The bank field is a TextView that only the
        // picker fills, so it stays empty until a bank is chosen. The phone is not checked.
        if (MyUitl._isEmpty(bank)) {
            AndroidUtil.setError(tv_chackCard, "请选择银行");
        } else if (MyUitl._isEmpty(name)) {
            AndroidUtil.setError(et_carMan, "请输入名称");
        } else if (MyUitl._isEmpty(account)) {
            AndroidUtil.setError(et_carNum, "请输入卡号");
        } else if (MyUitl._isEmpty(id_card) || id_card.length() != 18) {

            // The ID must be exactly 18 characters after trimming; for example, 17 or 19
            // characters lands here.
            AndroidUtil.setError(et_idCard, "请输入正确身份证号");
        } else if (!MyUitl._isEmpty(id_card) && id_card.length() == 18) {
            // Reached only when the bank, name and card number are non-empty and the ID has 18
            // characters.
            addData(bank, name, account, id_card, phone);
        } else {
            AndroidUtil.setError(et_phone, "请输入正确身份证号");
        }
    }

    /**
     * Builds the request from the stored session fields plus the form values, with type fixed at
     * 1, the same type the card list in GetMoneyActivity requests.
     */
    private void addData(String bank, String name, String account, String id_card, String phone) {
        int user_id = MySharedPreferences.getInstance().getUserData(BankCardAddActivity.this).user_id;
        String token = MySharedPreferences.getInstance().getToken(BankCardAddActivity.this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("os", 2);
        String reg_phone = MySharedPreferences.getInstance().getUserData(BankCardAddActivity.this).reg_phone;
        map.put("reg_phone", reg_phone);
        map.put("token", token);
        map.put("type", 1);
        map.put("bank", bank);
        map.put("name", name);
        map.put("id_card", id_card);
        map.put("account", account);
        map.put("phone", phone);
        // Sent with request code 16. success does not check the code, so any success reply closes
        // this screen.
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.service.example/medical_app/common/addpayaccount.do", map, false, false);
    }

    private void setData() {
        // Fills the picker with the same list the select handler reads, which keeps the indexes
        // aligned.
        optionsPopupWindow.setPicker(GodData.z3_1_2());
    }

    @Override
    public void success(int action, Object data) {
        _showToast("添加银行卡成功");
        // Closing returns to the screen that opened this one; GetMoneyActivity reloads its card
        // list on return.
        finish();
    }

    @Override
    public void failure(int action, Object exception) {

    }
}
