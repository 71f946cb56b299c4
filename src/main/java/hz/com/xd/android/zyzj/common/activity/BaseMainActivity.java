/*
 * Abstract base activity that gives screens shared navigation-bar helpers, dialog and toast
 * helpers, local-broadcast receivers and routing of network responses by result_code. onCreate
 * registers the refresh receiver for the whole lifetime, and onDestroy unregisters it. onResume
 * registers the login, chat-message and dialog receivers, and onPause unregisters them, so those
 * three react only while the screen is in front. Responses reach onProcessData, which closes the
 * pending command and saves login data for LOGIN_ACTION. It then sends the login broadcast or
 * calls success or failure. Subclasses fill in empty hooks such as onRefresh, upDataMsg,
 * oneRefresh, onLButtonClick and onRButtonClick.
 */
package hz.com.xd.android.zyzj.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.XDBaseActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.common.controller.CodeHint;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.listener.ReturnOnclistener;
import hz.com.xd.android.zyzj.manager.LoginFactory;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.IsOkDialog;
import hz.com.xd.android.zyzj.view.MessageDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMainActivity extends XDBaseActivity {
    public RefreshReceiver onRefreshReceiver;// 用于接收刷新广播到主线程
    public LoginReceiver mLoginReceiver;
    public OneRefreshReceiver mOneRefreshReceiver;
    /**
     * These receivers are static, so every instance shares them. Each onCreate and onResume
     * replaces them, so the fields hold the receivers made by the most recent activity to be
     * created or resumed.
     */
    public static RongMessage mRongMessage;
    public static DialogMessage mDialogMessage;
    /**
     * IntentFilter matches action strings exactly, including whitespace, so senders must use these
     * fields rather than retyping the text.
     */
    public static String UP_DATA_BROADCAST = "upDataBroadcast ";
    public static String LOGIN_RECEIVER = "mLoginReceiver";
    public static String RONG_MESSAGE = "rongMessage";
    public static String ONE_REFRESH_RECEIVER = "mOneRefreshReceiver";
    public static String DIALOG_MESSAGE = "mdialogMessage";

    /**
     * Login passes this action id to addCommand, and onProcessData checks it to call seva before
     * any result_code routing.
     */
    public static int LOGIN_ACTION = -9191;
    public Context context;

    public MyApplication getXdApplication() {
        return (MyApplication) getApplication();
    }

    /**
     * 实例化布局
     *
     * @param inflater           LayoutInflater 实例
     * @param container          ViewGroup 实例
     * @param savedInstanceState Bundle 实例
     */
    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
    }

    /**
     * The receivers are built before anything is registered. Only onRefreshReceiver is registered
     * here, and onDestroy removes it. logInRong acts only when this is a SplashActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRefreshReceiver = new RefreshReceiver();
        mLoginReceiver = new LoginReceiver();
        mOneRefreshReceiver = new OneRefreshReceiver();
        mRongMessage = new RongMessage();
        mDialogMessage = new DialogMessage();
        context = this;
        IntentFilter intentFilter = new IntentFilter(UP_DATA_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(onRefreshReceiver, intentFilter);// 注册本地广播监听器
        logInRong();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(LOGIN_RECEIVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, intentFilter);// 注册本地广播监听器

        // New chat and dialog receivers are created on each resume. onPause unregisters whatever
        // the static fields hold at that moment.
        mRongMessage = new RongMessage();
        mDialogMessage = new DialogMessage();
        IntentFilter intentFilterRong = new IntentFilter(RONG_MESSAGE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRongMessage, intentFilterRong);// 注册本地广播监听器

        IntentFilter intentFilterMsg = new IntentFilter(DIALOG_MESSAGE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mDialogMessage, intentFilterMsg);// 注册本地广播监听器


        // JPush and Bugtags resume hooks, mirrored by their pause calls in onPause.
        JPushInterface.onResume(this);
        Bugtags.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Each receiver registered in onResume is removed here, so the register and unregister
        // calls stay paired across every resume and pause cycle.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mLoginReceiver);// 注销本地广播监听器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mRongMessage);// 注销本地广播监听器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mDialogMessage);// 注销本地广播监听器
        Bugtags.onPause(this);
    }

    /**
     * 将触摸事件交给 Bugtags 处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to Bugtags first, and the result of normal dispatch is returned
        // unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                onRefreshReceiver);// 注销本地广播监听器
    }

    // 设置左侧上一个界面的按钮
    protected void setLeftImage() {
        // The back button uses ReturnOnclistener rather than ButtonClick, so onLButtonClick is not
        // called with this overload.
        ImageView imageView = (ImageView) findViewById(R.id.LButton);
        imageView.setOnClickListener(new ReturnOnclistener(this));
        imageView.setVisibility(View.VISIBLE);

    }

    // 设置左侧的按钮图片
    protected void setLeftImage(int image) {
        // The click is routed through ButtonClick to onLButtonClick.
        ImageView imageView = (ImageView) findViewById(R.id.LButton);
        imageView.setOnClickListener(ButtonClick);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(image);
    }

    // 文字的
    protected void setLText(String text) {
        // A null or empty text keeps the label's existing text, but the view is still made visible
        // and clickable.
        TextView view = (TextView) findViewById(R.id.LText);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(ButtonClick);
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
            }
        }

    }

    // 设置中间标题
    protected void setTitle(String title) {
        // Because it takes a String, this overloads Activity.setTitle(CharSequence) rather than
        // overriding it. A null or empty title leaves the current text unchanged.
        TextView v = (TextView) findViewById(R.id.title);
        if (v != null) {
            if (!TextUtils.isEmpty(title)) {
                v.setText(title);
            }
        }
    }

    //设置右侧的按钮（已知图片）
    protected void setRButton(int resid) {
        Button b = (Button) findViewById(R.id.RButton);
        if (b != null) {
            // Zero hides the button but keeps its layout space. A positive id also sets the
            // background. A negative value, such as setRButton(-1), shows the button with its
            // click handler and leaves the background unchanged.
            if (resid == 0) {
                b.setVisibility(View.INVISIBLE);
            } else {
                b.setVisibility(View.VISIBLE);
                b.setOnClickListener(ButtonClick);
                if (resid > 0) {
                    b.setBackgroundResource(resid);
                }
            }
        }
    }

    //添加文字
    protected void setRButton(String string) {
        Button b = (Button) findViewById(R.id.RButton);
        if (b != null) {
            // The string must not be null, since isEmpty is called on it. An empty string hides
            // the button. Otherwise the background is removed so that only the white text shows.
            if (string.isEmpty()) {
                b.setVisibility(View.INVISIBLE);
            } else {
                b.setVisibility(View.VISIBLE);
                b.setOnClickListener(ButtonClick);
                b.setBackgroundDrawable(null);
                b.setTextColor(this.getResources().getColor(R.color.white));
                b.setText(string);
            }
        }
    }

    // 设置右上角的图片
    protected void setImage() {
        // This only attaches the click handler to the right image, without changing its visibility
        // or picture.
        ImageView iv = (ImageView) findViewById(R.id.RImage);
        iv.setOnClickListener(ButtonClick);

    }

    // 设置右上角的名称
    protected void setRText(String str) {
        // This only changes the right button's text, not its visibility or listener.
        Button b = (Button) findViewById(R.id.RButton);
        b.setText(str);

    }

    /**
     * One listener is shared by all four navigation views and dispatches by view id: RButton or
     * RImage calls onRButtonClick, and LButton or LText calls onLButtonClick.
     */
    private View.OnClickListener ButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.RButton || v.getId() == R.id.RImage) {
                onRButtonClick();
            }
            if (v.getId() == R.id.LButton || v.getId() == R.id.LText) {
                onLButtonClick();
            }
        }
    };

    // 导航左侧按钮点击的操作
    protected void onLButtonClick() {

    }

    // 导航右侧按钮点击的操作
    protected void onRButtonClick() {

    }

    @Override
    public void toLogin() {
    }

    public void onFinish() {
    }

    @Override
    public void onProcessData(int action, Object data, Object... params)
            throws Exception {
        // The pending command is closed first, whatever the outcome.
        ControllerActivity.getInstance().closeCommand();
        if (data == null) {
            _showDialog("获取数据失败");
        } else {
            // The login response is saved before result_code is checked. seva saves user data for
            // every code except 0010, even when routing later ends in failure.
            if (action == LOGIN_ACTION) {
                seva(action, data.toString());
            }
            try {
                String str = data.toString();
                JSONObject js = new JSONObject(str);
                if (js == null) {
                    _showDialog("获取数据失败");
                } else {
                    // Example routes: 0004 or 0005 sends LOGIN_RECEIVER, which reaches
                    // LoginReceiver and isToken only on a resumed activity that registered it.
                    // 0000 or 0010 calls success. Any other code, such as 0001, shows the CodeHint
                    // dialog and then calls failure.
                    String code = js.getString("result_code");
                    if (code.equals("0005") || code.equals("0004")) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(LOGIN_RECEIVER));
                    } else if (code.equals("0000") || code.equals("0010")) {
                        success(action, data);
                    } else {
                        CodeHint.getInstance()._showDialog(this, code);
                        failure(action, data);
                    }
                }
            } catch (Exception e) {
                // A parse error or a missing result_code is printed and swallowed, so neither
                // success nor failure runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示登录并跳转到登录界面
     */
    private void isToken() {
        // The stored login flag is cleared before LoginActivity opens. The current activity is not
        // finished.
        _showToast("请登录");
        MySharedPreferences.getInstance().setIsLogin(this, false);
        Intent intent = new Intent(this,
                LoginActivity.class);
        startActivity(intent);

    }

    /**
     * 判断是否登录 未登录跳转登录界面 已登录跳转到目标界面
     *
     * @param mClass
     */
    protected void isLogin(Class<?> mClass) {
        boolean islogin = MySharedPreferences.getInstance().getIsLogin(
                this);
        UserData userData = MySharedPreferences.getInstance()
                .getUserData(this);
        Intent intent = null;
        // Both the stored login flag and a non-empty header in the saved UserData are required to
        // reach the target. Otherwise the login screen opens.
        if (islogin && !MyUitl._isEmpty(userData.header)) {
            intent = new Intent(this, mClass);
        } else {
            intent = new Intent(this, LoginActivity.class);

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    protected void isLogin(Class<?> mClass, Intent intent) {
        boolean islogin = MySharedPreferences.getInstance().getIsLogin(
                this);
        UserData userData = MySharedPreferences.getInstance()
                .getUserData(this);
        // The caller's intent is reused so its extras reach either the target or the login screen.
        // It must not be null, because setClass is called on it first.
        if (islogin && !MyUitl._isEmpty(userData.header)) {
            intent.setClass(this, mClass);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 错误提示
     *
     * @param message 提示语
     */
    public void _showDialog(String message) {
        MessageDialog dialog = new MessageDialog(this, message);
        dialog.show();
    }

    /**
     * 错误提示,全局错误提示需调用showdialog1
     *
     * @param message 提示语
     */
    public void _showDialog1(String message) {
        MessageDialog dialog = new MessageDialog(this, message);
        // TYPE_SYSTEM_ALERT places the dialog in a system-alert window rather than the activity's
        // own. The platform requires the system-alert-window permission for this type.
        dialog.getWindow().setType(
                (WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        dialog.show();
    }

    /**
     * 错误提示
     *
     * @param msg 提示语
     */
    public void _showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 错误提示，并可以获取提示框点击事件
    public void _showDialog(String message, final onDClick ondc) {
        IsOkDialog id = new IsOkDialog(this, message);
        // Only the click listener set on IsOkDialog forwards to onY. No other callback is
        // provided.
        id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ondc.onY();

            }
        });
        id.show();
    }

    /**
     * 错误提示，并可以获取提示框点击事件,全局错误提示需调用showdialog1
     *
     * @param message 提示语
     */
    public void _showDialog1(String message, final onDClick ondc) {
        IsOkDialog id = new IsOkDialog(this, message);
        id.getWindow().setType(
                (WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ondc.onY();

            }
        });
        id.show();
    }

    public interface onDClick {
        void onY();
    }


    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The refresh is posted to uiHandler with a 300 ms delay instead of running inside
            // onReceive.
            MyApplication.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 300);

        }
    }

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the login prompt from isToken.
            isToken();
        }
    }

    public class OneRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // oneRefresh runs on uiHandler after 500 ms.
            MyApplication.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneRefresh();
                }
            }, 500);
        }
    }

    public void oneRefresh() {
    }


    public class RongMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // upDataMsg runs for every message. The toast is skipped whenever
            // MyUitl.isFastDoubleClick returns true, which thins out repeated notices.
            upDataMsg();
            if (!MyUitl.isFastDoubleClick()) {
                ToastUtil.show(BaseMainActivity.this, "您有新聊天记录请注意查看");
            }
        }
    }

    public class DialogMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry extras, since getString is called on getExtras directly.
            // Without a "msg" key the default text is used.
            final String str = intent.getExtras().getString("msg", "提示");

            // The message is shown twice: once as a plain dialog and once as a confirm dialog
            // whose onY decides where to navigate.
            _showDialog1(str);
            _showDialog1(str, new onDClick() {
                @Override
                public void onY() {
                    Intent intent = null;
                    // lastIndexOf != -1 tests whether the keyword occurs. The order of checks
                    // matters: a message containing diagnosisDoneText leads nowhere even if it
                    // also contains another keyword. For example, a message containing "出诊" but
                    // not the diagnosis text opens MyVisitListActivity.
                    if (str.lastIndexOf(diagnosisDoneText) != -1) {
                    } else if (str.lastIndexOf(visitText) != -1) {
                        intent = new Intent(BaseMainActivity.this, MyVisitListActivity.class);//我要出诊
                    } else if (str.lastIndexOf(seeDoctorText) != -1) {
                        intent = new Intent(BaseMainActivity.this, SeekDoctorListActivity.class);//我要看病
                    }

                    if (intent != null)
                        startActivity(intent);
                }
            });
        }
    }

    /**
     * These keywords are matched by DialogMessage against the pushed dialog text.
     */
    private String diagnosisDoneText = "您的诊断结果已出炉";//诊断结果已出炉
    private String visitText = "出诊";
    private String progressText = "进度";
    private String seeDoctorText = "看病";

    public void upDataMsg() {
    }


    /**
     * @param touserid    对方ID
     * @param titles      会话标题
     * @param doctor_id   医生ID
     * @param wen_user_id 问答ID
     */
    public void showIM(String touserid, final String titles, String doctor_id, String wen_user_id) {
        try {
            // When the chat client exists, a private chat opens with a title built as titles,
            // doctor_id and wen_user_id joined by commas. Otherwise the code only reconnects with
            // the stored token, and no chat opens on this call.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().startPrivateChat(this, touserid, titles + "," + doctor_id + "," + wen_user_id);
            } else {
                String rongToken = MySharedPreferences.getInstance().getRongToken(
                        this);
                LoginFactory.getInstan().connect(this, rongToken);
            }
        } catch (Exception e) {
            // Any exception here clears the stored login flag.
            MySharedPreferences.getInstance().setIsLogin(this, false);
            e.printStackTrace();
        }

    }

    public void showImList() {
        try {
            // With a connected chat client, the group sub-conversation list opens. Without one,
            // isToken asks the user to log in.
            if (RongIM.getInstance() != null
                    && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().startSubConversationList(this,
                        Conversation.ConversationType.GROUP);
            } else {
                isToken();
            }
        } catch (Exception e) {
            MySharedPreferences.getInstance().setIsLogin(this, false);
            e.printStackTrace();
        }
    }

    /**
     * 登录接口
     *
     * @param phone_num
     * @param passwd
     * @param reg_id
     */
    public void Login(String phone_num, String passwd, String reg_id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone_num", phone_num);
        map.put("passwd", passwd);
        map.put("reg_id", reg_id);
        // os is always sent as 2. The command is queued under LOGIN_ACTION, so its response passes
        // through onProcessData and then seva.
        map.put("os", 2);
        ControllerActivity.getInstance().addCommand(2, LOGIN_ACTION,
                "https://medical.example/medical_app/patient/login.do", map, false, true);
    }

    /**
     * 登录保存
     *
     * @param data
     */
    public void seva(int action, String data) {
        JSONObject js;
        try {
            js = new JSONObject(data);
            // Code 0010 only shows a toast. Any other code parses the whole response into UserData
            // and stores it through LoginFactory. A parse error is printed and nothing is saved.
            if (js.getString("result_code").equals("0010")) {
                _showToast("手机号码未注册");
            } else {
                UserData userdata = JsonUtils.parseJson2Obj(js.toString(),
                        UserData.class);
                LoginFactory.getInstan().saveUserData(this, userdata);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录融云聊天系统
     */
    private void logInRong() {
        try {
            // Only a SplashActivity connects to chat, and only when no client exists yet.
            // Exceptions are printed and swallowed, so onCreate continues.
            if (this instanceof SplashActivity) {
                if (RongIM.getInstance() == null
                        || RongIM.getInstance().getRongIMClient() == null) {
                    String rongToken = MySharedPreferences.getInstance()
                            .getRongToken(this);
                    LoginFactory.getInstan().connect(this, rongToken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息刷新
     */
    protected void onRefresh() {

    }

}
