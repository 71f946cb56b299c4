/*
 * Keeps one lazily created instance that stores login results and connects to the RongIM messaging
 * service. saveUserData copies the user id, name and header into the stored UserData, saves the
 * session token, calls connect, and then stores the Rong token. connect runs only in the process
 * whose name equals the app's package name. On success it initialises IMManger and sends two local
 * broadcasts so that listening screens can refresh.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.activity.im.IMManger;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.UserData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginFactory {
	private static LoginFactory mLoginFactory;
	private Context context;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static LoginFactory getInstan() {
		if (mLoginFactory == null) {
			mLoginFactory = new LoginFactory();
		}
		return mLoginFactory;
	}

	private LoginFactory() {

	}

	public void connect(Context mcontext, String rongToken) {
		// Stored in a field so the callback can use it after connect returns; each call replaces
		// it.
		context = mcontext;
		ApplicationInfo info = context.getApplicationInfo();
		// Connects only when the current process name equals the package name, so other processes
		// of the app skip it.
		if (info.packageName
				.equals(MyApplication.getInstance().getCurProcessName(context
						.getApplicationContext()))) {
			RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					// A bad token or an error is only logged; no retry is made.
					Log.d("ee", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid) {
					Log.d("ee", "--onSuccess" + userid);
					// IMManger is set up before the broadcasts, so receivers that react to them
					// find it ready.
					IMManger.init(context);
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							new Intent(BaseActivity.UP_DATA_BROADCAST));
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							new Intent("fragment_refresh"));

				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
					Log.d("ee", "--onError" + e);
				}
			});

		}
	}

	public void saveUserData(Context context, UserData data) {
		// Starts from the stored data so that fields not copied here keep their saved values.
		UserData model = MySharedPreferences.getInstance().getUserData(context);
		model.user_id = data.user_id;
		model.name = data.name;
		model.header = data.header;
		MySharedPreferences.getInstance().setUserData(context, model);
		MySharedPreferences.getInstance().setToken(context, data.token);
		String rongToken = data.rong_token;
		connect(context, rongToken);
		MySharedPreferences.getInstance().setRongToken(context, rongToken);
	}
}
