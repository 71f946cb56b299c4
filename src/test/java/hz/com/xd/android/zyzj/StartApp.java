package hz.com.xd.android.zyzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): the stand-in server, the setting, the app's Application class and its launcher
 * activity, as a phone starts them; then it follows the screens the app opens by itself and prints the one it reached.
 * The plain test run skips this class.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Ends after 40 rounds of 100 ms, about 4 s, with no new screen; every screen started
		// resets the count.
		for (int quiet = 0; quiet < 40; quiet++) {
			settle(100);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An intent without a component can't be built into an activity, so it is skipped.
			if (started != null && started.getComponent() != null) {
				try {
					Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
					screen = Robolectric.buildActivity(cls, started).setup().get();
					quiet = 0;
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}
		System.out.println("SCREEN: " + screen.getClass().getSimpleName());
		System.out.println("TEXT: " + visibleText(screen));
	}
}
