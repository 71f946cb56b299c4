/*
 * Runs app startup. It fires a city-list request (action 16) whose reply is cached through
 * ComSava, stores the push registration id, and after 500 ms starts a location lookup. Navigation
 * waits for the location result delivered to mHan. There the coordinates are saved and the code
 * picks a path: the guide screen if the welcome flag is 0, an auto-login (action 32) if a password
 * is saved, otherwise the main screen. A login reply with result_code "0010", without a readable
 * result_code, or a failed request leads to the login screen. Any other reply stores the user data
 * and tokens, connects through LoginFactory and opens the main screen.
 */
package hz.com.xd.android.zyzj.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.android.xd.BaiduLoctaion.MyLoctaion;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.common.activity.BaseMainActivity;
import hz.com.xd.android.zyzj.common.data.ComSava;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.LoginFactory;
import hz.com.xd.android.zyzj.model.CityBaseModel;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.LogA;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseMainActivity {
    private Coordinates cd = null;
    private CityBaseModel cb = null;
    private UserData userData = null;
    /**
     * Receives the location result; msg.obj is cast to Coordinates, so the location helper must
     * post that type.
     */
    Handler mHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cd = (Coordinates) msg.obj;
            MySharedPreferences.getInstance().setLocrain(SplashActivity.this, cd);
            HintWelcomeBean welcomeBean = MySharedPreferences.getInstance().getMainHint(context);
            //如果是1就不进入引导页,否就进
            if (welcomeBean.welcome == 0) {

                // A flag of 0 means the guide has not been shown. WelcomActivity takes over, and
                // the splash closes without logging in.
                WelcomActivity.newIntent(context);
                finish();
            } else {
                userData = MySharedPreferences.getInstance().getUserData(SplashActivity.this);
                // Auto-login runs only with a stored non-empty password. Without stored
                // credentials the user goes straight to the main screen, not the login screen.
                if ((userData != null) && (!userData.userPassWord.equals(""))) {
                    Register();

                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city request is independent of navigation; its reply is only saved in success.
        getData();
        String reg_id = JPushInterface.getRegistrationID(this);
        Log.i("ee", reg_id + "---");
        MySharedPreferences.getInstance().setJpushId(this, reg_id);
        // Every navigation path starts from the location result, so the splash stays until that
        // lookup reports back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLication();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }


    /**
     * 获取位置
     */
    public void getLication() {

        // mHan is passed in so the location result comes back as a Message on this activity's
        // handler.
        MyLoctaion.getInget(getApplicationContext()).onStartLoctaion(mHan);
    }


    /**
     * 获取城市数据
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.example/medical_app/common/allcity.do", map, false, true);

    }

    /**
     * 使用本地保存的账号自动登录
     */
    private void Register() {

        //用户名
        String userName = userData.reg_phone;

        //密码
        String userPass = userData.userPassWord;

        //极光推送注册ID
        String reg_id = MySharedPreferences.getInstance().getJpushId(SplashActivity.this);

        // These are credentials saved from an earlier login, plus the push id stored in onCreate.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone_num", userName);
        map.put("passwd", userPass);
        map.put("reg_id", reg_id);
        map.put("os", 2);
        // Action 32 separates the login reply from the city reply (16) in success and failure.
        ControllerActivity.getInstance().addCommand(2, 32, "https://api.example/medical_app/patient/login.do", map, false, false);


    }

    /***
     * 数据存起来
     */
    public void saveUserData(UserData userdata) {
        // Phone and password come from the userData field loaded in the handler, read before the
        // local variable below shadows that name.
        String phone = userData.reg_phone;//获取本地保存的手机号(即phone_num)
        String userPass = userData.userPassWord;//获取本地密码(即passwd)
        UserData userData = MySharedPreferences.getInstance().getUserData(this);
        // The stored record keeps the local phone and password and takes user_id, name and header
        // from the server reply.
        userData.userPassWord = userPass;
        userData.reg_phone = phone;
        userData.user_id = userdata.user_id;
        userData.name = userdata.name;
        userData.header = userdata.header;

        MySharedPreferences.getInstance().setUserData(this, userData);
        MySharedPreferences.getInstance().setToken(this, userdata.token);

        //融云token在这里保存等下用
        String rongToken = userdata.rong_token;//data返回回来的token
        Log.i("ee", "log:---");
        // The connection uses rong_token from the reply, and the same value is then saved for
        // later connections.
        LoginFactory.getInstan().connect(SplashActivity.this, rongToken);//连接融云服务器
        MySharedPreferences.getInstance().setRongToken(this, rongToken);//收到这个参数在连接融云服务器时用

    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            CityBaseModel cbm = JsonUtils.parseJson2Obj(data.toString(), CityBaseModel.class);
            ComSava.getInstance(this).save(cbm);
        } else if (action == 32) {

            try {
                //解析外面数据如果是0010就跳转登录页
                String str = data.toString();
                JSONObject jsonObject=new JSONObject(str);
                String result_code=jsonObject.getString("result_code");
                // "0010" sends the user to the login screen instead of parsing user data.
                if (result_code.equals("0010")){
                    Login();

                }else {
                    //有就后面正常执行
                    UserData userdata = JsonUtils.parseJson2Obj(data.toString(), UserData.class);
                    // Errors while saving or connecting are only logged, and inMain still runs
                    // afterwards.
                    try {
                        saveUserData(userdata);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogA.E("融云登录失败");
                    }


                    inMain();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply or one without result_code also ends at the login screen.
                Login();
            }



        }
    }

    //跳转到登录页
    private void Login() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so back does not return to it; inMain
        // does the same.
        finish();
    }

    private void inMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void failure(int action, Object exception) {
        // Only a failed login navigates. A failed city request (16) is ignored.
        if (action == 32) Login();
    }


}
