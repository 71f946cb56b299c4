package hz.com.xd.android.zyzj;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: starts push, IM, bug reporting and the WeChat API, and keeps the screens of one flow
 * (booking, ordering, registration) so the flow can close them all at its end.
 */
public class MyApplication extends com.xd.httpconntion.MyApplication {
	private static MyApplication instance;

	/** Screens of the current flow, closed together by exit(). */
	private List<Activity> activityList = new ArrayList<Activity>();

	/** 微信支付 */
	public IWXAPI wxAPI;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this line has run.
		instance = this;
		JPushInterface.init(this);
		// Rong's own processes start this class too; the IM kit belongs to the app's main process.
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
			RongIM.init(this);
		}
		// Bug reports from the floating button (invocation event 2); the code names no app key.
		Bugtags.start("", this, 2);
		// The app id comes with each payment (PayReq.appId), so none is registered here.
		wxAPI = WXAPIFactory.createWXAPI(this, null);
	}

	/**
	 * Kept by strong reference until exit() or clearActivity(), so a flow must end with one of
	 * them.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Forgets the kept screens without closing them, so a new flow starts here.
	 */
	public void clearActivity() {
		activityList.clear();
	}

	/**
	 * Closes every kept screen.
	 */
	public void exit() {
		// Screens already finishing are skipped, so finish() is called at most once each.
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Emptied afterwards, so a second exit() closes nothing.
		activityList.clear();
	}

	/**
	 * The name of the process this code runs in, or null if the system does not list it.
	 */
	public String getCurProcessName(Context context) {
		// When this returns null, the package-name check in onCreate is false and the IM kit is
		// not started.
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}
}
