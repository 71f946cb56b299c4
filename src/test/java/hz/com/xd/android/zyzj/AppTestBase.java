package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.relay.IssueReporter;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.service.BaseService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import bugtagsserver.BugtagsServer;
import medicalserver.MedicalAppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app as a phone would, against the stand-in servers on 127.0.0.1 (the app's and Bugtags', one per JVM), located
 * in Hangzhou by the Baidu location stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static so that all test classes in the JVM share these servers. They are started only the
	 * first time.
	 */
	protected static MedicalAppServer server;
	private static BugtagsServer bugtags;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			// Port 0 lets the system choose free ports.
			server = MedicalAppServer.start(0);
			bugtags = BugtagsServer.start(0);
		}
		// Set again for every class, because tests such as RequestPathTest clear or change these
		// properties afterwards.
		System.setProperty("bugtags.server", bugtags.getBase());
		System.setProperty(BaseService.SERVER_SETTING, "http://127.0.0.1:" + server.getPort());
		System.setProperty("baidu.location.latitude", "30.27");
		System.setProperty("baidu.location.longitude", "120.15");
		System.setProperty("baidu.location.city", "杭州市");
	}

	/**
	 * The support library keeps one LocalBroadcastManager for the JVM: without this, the screens of earlier tests
	 * (never destroyed) would still take this test's broadcasts (login expired, registered, refresh).
	 */
	@Before
	public void forgetEarlierScreens() throws ReflectiveOperationException {
		// mInstance is private and static. Nulling it makes the next getInstance build a fresh
		// manager with no receivers.
		java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The phone's storage is mounted (PZDialog, used by every photo screen, reads its path once, as it loads). */
	@Before
	public void storageMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Lets the requests a test leaves behind finish, or drops them, so no reply reaches the next test's screens. */
	@After
	public void drainRequests() {
		ControllerActivity q = ControllerActivity.getInstance();
		// Up to 100 rounds of 50 ms, about 5 s, until the queue is empty and isSleep is false.
		for (int i = 0; i < 100 && !(q._commandList.isEmpty() && !q.isSleep); i++) {
			settle(50);
		}
		// Whatever is still queued is dropped and isSleep is reset, so the next test's first
		// command is not held up.
		q._commandList.clear();
		q.isSleep = false;
		// MyApplication starts Bugtags, whose crash handler would end the test JVM on a stray thread's exception.
		CrashHandler.unregister(IssueReporter.getInstance());
		// Screens are never destroyed here: their windows go, so the app's own countdown threads, still
		// writing to their views, lay nothing out in the next test.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		// Only names that still have a root view are removed.
		for (String name : windows.getViewRootNames()) {
			if (windows.getRootView(name) != null) {
				windows.removeView(windows.getRootView(name), true);
			}
		}
	}

	/** Runs the main looper 50 ms at a time, real time passing for the request threads too, until done or 10 s. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			// idleFor moves the looper clock 50 ms, so delayed posts run too. The sleep lets the
			// request threads progress in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Lets queued requests and their replies run for a while, when there is nothing to wait on. */
	public static void settle(int millis) {
		// millis / 50 rounds: 100 gives 2, and anything under 50 gives none.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the next activity the app starts, checks which screen it opens and creates it with that intent. */
	public static <T extends Activity> ActivityController<T> nextC(Class<T> cls) {
		final Intent[] started = new Intent[1];
		// The array lets the lambda keep the intent it found, since a lambda cannot assign a
		// local.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// An implicit intent has no component, so the screen is found through the package manager
		// instead.
		assertEquals(cls.getName(), started[0].getComponent() != null ? started[0].getComponent().getClassName()
				: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started[0], 0).activityInfo.name);
		return Robolectric.buildActivity(cls, started[0]).setup();
	}

	public static <T extends Activity> T next(Class<T> cls) {
		return nextC(cls).get();
	}

	/** The screen comes back to the front after the one it opened has closed (replies reach it again). */
	public static <T extends Activity> T back(ActivityController<T> c) {
		// Pause, stop, restart and resume, in the order the system uses when a screen returns to
		// the front.
		T a = c.pause().stop().restart().resume().get();
		settle(100);
		return a;
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of every visible TextView (buttons and edit texts included) on the screen. */
	public static String visibleText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		// trim drops only the last space, so the result ends in " |".
		return sb.toString().trim();
	}

	private static void collect(View view, StringBuilder sb) {
		// An invisible view hides its whole subtree, so its children are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped so they add no bare separators.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
