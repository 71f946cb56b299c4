/*
 * Base fragment that reacts to refresh broadcasts and filters network replies before subclasses
 * see them. In onCreate it registers a local-broadcast receiver for FRAGMENT_REFRESH, and
 * onDestroy unregisters it; each broadcast schedules onRefresh 200 ms later. Replies queued
 * through getData come back to onProcessData, which reads result_code and sends it to a login
 * broadcast, success, failure with a hint dialog, or nowhere. getMap builds the shared request
 * parameters from stored user data.
 */
package hz.com.xd.android.zyzj.fragment.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.xd.httpconntion.BaseFragment;
import com.xd.httpconntion.Controller;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.controller.CodeHint;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class MyBaseFragment extends BaseFragment {
    private FragmentRefreshReceive onRefreshReceiver;
    public static final String FRAGMENT_REFRESH = "fragment_refresh";
    /**
     * Set to the host activity in onCreate and null before that, so getMap and onProcessData
     * depend on onCreate having run.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRefreshReceiver = new FragmentRefreshReceive();
        IntentFilter intentFilter = new IntentFilter(FRAGMENT_REFRESH);
        // The same receiver instance is unregistered in onDestroy, so subclasses that override
        // onCreate or onDestroy must call super to keep the register and unregister steps paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onRefreshReceiver, intentFilter);
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onRefreshReceiver);
    }


    /**
     * Does nothing by default; subclasses override it to reload their content when
     * FRAGMENT_REFRESH is broadcast.
     */
    protected void onRefresh() {
    }

    public class FragmentRefreshReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onRefresh is not called inside onReceive but posted through the application's shared
            // handler with a 200 ms delay.
            MyApplication.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 200);
        }
    }


    @Override
    public void onProcessData(int action, Object data, Object... params)
            throws Exception {

        // A null reply closes every queued command, not just the current one, and shows the
        // generic failure dialog.
        if (data == null) {
            Controller.getInstance().closeAll();
            _showDialog("获取数据失败");
        } else {
            try {
                String str = data.toString();
                JSONObject js = new JSONObject(str);
                if (js == null) {
                    _showDialog("获取数据失败");
                    return;
                }
                // getString throws if result_code is missing; the catch below then swallows it, so
                // neither success nor failure runs. For example, {"result_code":"0000"} goes to
                // success, while "0004" sends the login broadcast instead.
                String code = js.getString("result_code");
                if (code.equals("0005") || code.equals("0004")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BaseActivity.LOGIN_RECEIVER));
                } else if (code.equals("0048") || code.equals("0058")) {
                    // 这两个返回码不做处理
                } else if (code.equals("0000") || code.equals("0010")) {
                    success(action, data);
                } else {
                    CodeHint.getInstance()._showDialog(context, code);
                    failure(action, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This sits outside the try, so the current command is closed even when parsing or a
            // callback throws.
            Controller.getInstance().closeCommand();
        }
    }

    private void isToken() {
        _showToast("请登录");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    protected void _showDialog(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确认", null).show();
    }

    public void _showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    // 接口参数
    public HashMap<String, Object> getMap() {
        // The result always has four entries, for example user_id, os=2, reg_phone and token, read
        // fresh from stored preferences on each call.
        String token = MySharedPreferences.getInstance().getToken(context);
        int user_id = MySharedPreferences.getInstance()
                .getUserData(context).user_id;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
        map.put("reg_phone", phone);
        map.put("token", token);
        return map;
    }

    public void getData(HashMap<String, Object> map, int action, String url, boolean isLogin) {
        // This fragment is passed as the callback, so the reply returns through onProcessData
        // above.
        Controller.getInstance().addCommand(this, 2, action,
                url, map, false, isLogin);
    }

}
