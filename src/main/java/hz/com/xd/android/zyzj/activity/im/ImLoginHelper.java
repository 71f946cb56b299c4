/*
 * Connects the current user to RongIM as soon as a subclass is constructed. If no stored Rong
 * token exists, the login screen is shown instead. Otherwise it connects only when running in the
 * app's own main process. On success it first sets up `IMManger` and then calls the subclass's
 * `mSuccess`; token and connection errors are only logged, so `mSuccess` is never reached in those
 * cases.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Context;
import android.util.Log;

import hz.com.xd.android.zyzj.IntentHelper;
import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public abstract class ImLoginHelper {
    private Context context;

    /**
     * `login` runs from the constructor, so subclasses need not call it themselves.
     */
    public ImLoginHelper(Context context) {
        this.context = context;
        login();
    }

    /**
     * Called only from the connect success callback, after `IMManger` has registered its
     * listeners.
     */
    public abstract void mSuccess();

    public void login() {
        String rongToken = MySharedPreferences.getInstance().getRongToken(context);
        if (rongToken == null) {
            IntentHelper.showLogIn(context);
        } else {
            // Compares the package name with the current process name so that other processes of
            // the app skip the connect.
            if (context.getApplicationInfo().packageName.equals(MyApplication.getInstance().getCurProcessName(context.getApplicationContext()))) {
                RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Log.d("ee", "--onTokenIncorrect");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // `init` must run before `mSuccess` so providers and listeners are in
                        // place before the subclass opens any chat.
                        IMManger.init(context);
                        Log.e("aa", "userid-----------" + s);
                        mSuccess();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("ee", "--onError" + errorCode);
                    }
                });
            }
        }
    }
}
