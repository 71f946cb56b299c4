/*
 * Login screen whose phone and password fields are pre-filled from stored user data. The login
 * button validates them and queues a login request tagged action 16. success handles the reply:
 * result_code "0010" shows a not-registered toast, and anything else goes to saveUserData, which
 * stores the user and tokens, connects via LoginFactory and closes the screen. A local broadcast
 * receiver on LOGIN_RECEIVER is registered in init and removed in onDestroy. When the registration
 * screen broadcasts a LoginModel, the receiver fills the fields and logs in automatically after a
 * short delay.
 */
package hz.com.xd.android.zyzj.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.LoginFactory;
import hz.com.xd.android.zyzj.model.LoginModel;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Broadcast action that RegisterDataActivity sends after a successful registration, carrying a
     * LoginModel under "data".
     */
    public static String LOGIN_RECEIVER = "LoginReceiver";
    private EditText ed_account, ed_password;
    private Button btn_logon_ok, btn_logon_zc, btn_find_ps;
    /**
     * Static and shared across instances; onPause re-fetches it if it is null.
     */
    public static InputMethodManager mSoftManager;

    private LoginReceiver mLoginReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        setTitle("登录");
        setLeftImage();
        init();
        setListener();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh closes the login screen instead of reloading it.
        finish();
    }

    private void init() {
        // Listens for the whole life of the activity; onDestroy unregisters it.
        mLoginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter(LOGIN_RECEIVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, intentFilter);
        mSoftManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ed_account = (EditText) findViewById(R.id.ed_account);
        ed_password = (EditText) findViewById(R.id.ed_password);
        btn_logon_ok = (Button) findViewById(R.id.btn_logon_ok);
        btn_logon_zc = (Button) findViewById(R.id.btn_logon_zc);
        btn_find_ps = (Button) findViewById(R.id.btn_find_ps);
        // Pre-fills the last stored phone and password so a returning user can log in with one
        // tap.
        ed_account.setText(MySharedPreferences.getInstance().getUserData(getApplicationContext()).phone);
        ed_password.setText(MySharedPreferences.getInstance().getUserData(getApplicationContext()).userPassWord);
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                    case R.id.btn_logon_ok:// 登录
                        Register();
                        break;
                    case R.id.btn_logon_zc:// 注册
                        Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.btn_find_ps:// 密码重置
                        Intent find = new Intent(LoginActivity.this, FindPasswordActivity.class);
                        startActivity(find);
                        break;
                }
            }
        };

        btn_logon_zc.setOnClickListener(listener);
        btn_logon_ok.setOnClickListener(listener);
        btn_find_ps.setOnClickListener(listener);
    }

    /**
     * Validates the phone format and a password of at least 8 chars, marking the failing field,
     * then queues the login request tagged action 16 with the stored push registration id.
     */
    private void Register() {

        String userName = ed_account.getText().toString().trim();
        String userPass = ed_password.getText().toString().trim();
        String reg_id = MySharedPreferences.getInstance().getJpushId(this);
        if (!MyUitl._isPhone(userName)) {
            AndroidUtil.setError(ed_account, "请输入正确的手机号码");
            return;
        }

        if (MyUitl._isEmpty(userPass) || userPass.length() < 8) {
            AndroidUtil.setError(ed_password, "密码长度不能小于8");
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone_num", userName);
        map.put("passwd", userPass);
        map.put("reg_id", reg_id);
        map.put("os", 2);
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.example/medical_app/patient/login.do", map, false, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSoftManager == null)
            mSoftManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the focused view so it does not stay over the next screen.
        if (getCurrentFocus() != null)
            mSoftManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁本地广播
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        }
    }

    /***
     * 返回结果
     */
    public void success(int action, Object data) {

        if (action == 16) {

            try {
                String str = data.toString();
                JSONObject json = new JSONObject(str);
                // For example, a reply {"result_code":"0010",...} only shows the toast; any other
                // code is parsed as UserData and saved.
                if (json.getString("result_code").equals("0010")) {

                    _showToast("手机号码未注册");
                } else {
                    UserData userdata = JsonUtils.parseJson2Obj(data.toString(), UserData.class);
                    saveUserData(userdata);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks result_code is only printed, and the
                // user sees nothing.
                e.printStackTrace();
            }

        }
    }

    public void failure(int action, Object exception) {

    }

    /**
     * Merges into the stored UserData: phone and password come from the input fields, while id,
     * name and header come from the server reply, and other stored fields are kept. The token and
     * the rong token are then saved, LoginFactory connects with the rong token, and the screen
     * closes.
     */
    public void saveUserData(UserData userdata) {
        String phone = ed_account.getText().toString().trim();
        String userPass = ed_password.getText().toString().trim();
        UserData userData = MySharedPreferences.getInstance().getUserData(this);
        userData.userPassWord = userPass;
        userData.reg_phone = phone;
        // 保存用户信息
        userData.user_id = userdata.user_id;
        userData.name = userdata.name;
        userData.header = userdata.header;
        MySharedPreferences.getInstance().setUserData(this, userData);

        MySharedPreferences.getInstance().setToken(this, userdata.token);
        String rongToken = userdata.rong_token;
        Log.i("ee", "log:---rong token received");
        LoginFactory.getInstan().connect(this, rongToken);
        MySharedPreferences.getInstance().setRongToken(this, rongToken);
        finish();
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Waits 800 ms on the shared UI handler before filling the fields and logging in.
            MyApplication.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginModel lm = (LoginModel) intent.getExtras().get("data");
                    if (lm != null) {
                        // String concatenation turns the model's fields into text for the inputs.
                        ed_account.setText(lm.phone_num + "");
                        ed_password.setText(lm.passwd + "");
                        // Goes through the normal validation, so credentials that fail the checks
                        // are marked rather than sent.
                        Register();
                    }
                }
            }, 800);
        }
    }

}
