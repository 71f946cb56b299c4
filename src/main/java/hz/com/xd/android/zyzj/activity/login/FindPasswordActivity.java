/*
 * Password reset screen in two requests: the user enters a phone number and asks for an SMS code
 * (action 32), then submits that code with a new password typed twice (action 16).
 * tv_validate_code2 acts as the request-code button. Once the server acknowledges the SMS, the
 * button is disabled and a TimerManager countdown posts messages to mHandler, which show the
 * remaining count and re-enable the button when it reaches zero. btn_time submits the form and is
 * clickable only while the code field is non-empty. Replies come back through success, keyed by
 * the action id.
 */
package hz.com.xd.android.zyzj.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.TimerManager;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

/**
 * 密码重置
 */

public class FindPasswordActivity extends BaseActivity {

    private EditText ed_tel, ed_validate_code1, ed_pass, ed_pass2;
    private TextView tv_validate_code2;
    private Button btn_time;
    private TimerManager mTimerManganer;
    /**
     * Starting value of the countdown handed to TimerManager; mHandler shows each value it
     * receives.
     */
    private int mTime = 60;
    /**
     * Exact SMS code length that ok accepts; for example "12345" (5 chars) is rejected.
     */
    private int code = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_activity);
        setTitle("密码重置");
        setLeftImage();
        init();
        setListener();
    }

    private void init() {
        ed_tel = (EditText) findViewById(R.id.ed_tel);
        ed_validate_code1 = (EditText) findViewById(R.id.ed_validate_code1);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        ed_pass2 = (EditText) findViewById(R.id.ed_pass2);
        tv_validate_code2 = (TextView) findViewById(R.id.tv_validate_code2);
        btn_time = (Button) findViewById(R.id.btn_time);

        // Submit starts disabled because the code field is empty, while the code request button
        // starts enabled.
        buttonChage(0);
        textChage(1);

        mTimerManganer = new TimerManager();
    }

    /**
     * Index 0 greys out and disables the code button, 1 enables it in red; any other value leaves
     * it unchanged.
     */
    private void textChage(int index) {
        if (index == 0) {
            tv_validate_code2.setClickable(false);
            tv_validate_code2.setBackgroundColor(getResources().getColor(
                    R.color.m_hs));
            tv_validate_code2.setTextColor(getResources().getColor(
                    R.color.m_hs_bg));
        } else if (index == 1) {
            tv_validate_code2.setClickable(true);
            tv_validate_code2.setBackgroundColor(getResources().getColor(
                    R.color.m_red));
            tv_validate_code2.setTextColor(getResources().getColor(
                    R.color.white));
        }
    }

    /**
     * Same switch as textChage for the submit button, except the enabled state uses a selector
     * drawable.
     */
    private void buttonChage(int index) {
        if (index == 0) {
            btn_time.setClickable(false);
            btn_time.setBackgroundColor(getResources().getColor(R.color.m_hs));
            btn_time.setTextColor(getResources().getColor(R.color.m_hs_bg));
        } else if (index == 1) {
            btn_time.setClickable(true);
            Drawable d = ContextCompat.getDrawable(this, R.drawable.red_selector);
            btn_time.setBackgroundDrawable(d);
            btn_time.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setListener() {

        ed_validate_code1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Input is trimmed, so a code field holding only spaces keeps submit disabled.
                String str = ed_validate_code1.getText().toString().trim();
                if (MyUitl._isEmpty(str)) {
                    buttonChage(0);
                } else {
                    buttonChage(1);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                    case R.id.tv_validate_code2:

                        String phoneNum = ed_tel.getText().toString().trim();
                        // An invalid number stops here, so no request is sent and the countdown
                        // does not start.
                        if (!MyUitl._isPhone(phoneNum)) {
                            _showToast("请输入正确的手机号码");
                            return;
                        }
                        getCode();

                        break;
                    case R.id.btn_time:
                        ok();
                        break;
                }
            }
        };

        tv_validate_code2.setOnClickListener(listener);
        btn_time.setOnClickListener(listener);
    }

    private void getCode() {
        String phoneNum = ed_tel.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("os", 2);
        map.put("phone_num", phoneNum);
        // Action 32 tags this request so that success can start the countdown when it is
        // acknowledged.
        ControllerActivity.getInstance().addCommand(2, 32,
                "https://api.example/medical_app/common/getresetpasswdsmscode.do", map, false, false);
    }

    /**
     * Checks run in order and the first failure marks its field and stops. The order is phone
     * format, code length of exactly 6, password of at least 8 chars, then the two passwords
     * matching. Only a form that passes all four is sent.
     */
    private void ok() {
        String phoneNum = ed_tel.getText().toString().trim();
        String strcode = ed_validate_code1.getText().toString().trim();
        String p1 = ed_pass.getText().toString().trim();
        String p2 = ed_pass2.getText().toString().trim();

        if (!MyUitl._isPhone(phoneNum)) {
            AndroidUtil.setError(ed_tel, "请输入正确手机号码");
            return;
        }

        if (MyUitl._isEmpty(strcode) || strcode.length() != code) {
            AndroidUtil.setError(ed_validate_code1, "请输入正确格式的验证码");
            return;
        }

        if (MyUitl._isEmpty(p1) || p1.length() < 8) {
            AndroidUtil.setError(ed_pass, "密码长度不能小于8位");
            return;
        }
        if (p1.equals(p2) == false) {
            // The mismatch error is shown on the first password field, not the confirmation field.
            AndroidUtil.setError(ed_pass, "两次密码不一致");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone_num", phoneNum);
        map.put("sms_code", strcode);
        // p2 is sent, and at this point it equals p1.
        map.put("passwd", p2);
        map.put("os", 2);
        ControllerActivity.getInstance().addCommand(2, 16,
                "https://api.example/medical_app/common/resetpasswd.do", map, false, true);
    }

    /***
     * 返回结果
     */
    public void success(int action, Object data) {

        if (action == 16) {
            _showToast("密码重置成功");
            finish();
        } else if (action == 32) {
            // The countdown starts only after the server accepts the SMS request, so a failed
            // request leaves the button clickable.
            mTimerManganer.startTime(mHandler, mTime);
            textChage(0);
        }
    }

    /**
     * Failures change nothing on screen, and the countdown is not started.
     */
    public void failure(int action, Object exception) {

    }

    /**
     * Built with the default constructor, so it runs on the thread that creates the activity, the
     * UI thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is the remaining count. Positive values are shown as text; zero or below
            // restores the label and re-enables the button.
            if (msg.what > 0) {
                tv_validate_code2.setText(msg.what + "");
            } else {
                tv_validate_code2.setText("获取验证码");
                textChage(1);
            }
        }
    };
}
