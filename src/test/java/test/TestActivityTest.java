/*
 * Checks the developer screen. Its list has six rows, and its visible text shows the
 * SplashActivity and ScreendDoctorActivity rows next to each other. Row 3 starts
 * OffOrderHintActivity, and row 0 starts SplashActivity.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import hz.com.xd.android.zyzj.AppTestBase;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderHintActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The developer screen: one row per screen of the app; a tap opens that screen. */
public class TestActivityTest extends AppTestBase {

	@Test
	public void tappingARowOpensThatScreen() {
		TestActivity screen = start(TestActivity.class, new Intent());
		ListView rows = screen.findViewById(R.id.lv_content);
		assertEquals(6, rows.getCount());
		assertTrue(visibleText(screen).contains("class：SplashActivity | class：ScreendDoctorActivity"));
		rows.performItemClick(null, 3, 3);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OffOrderHintActivity.class.getName(), started.getComponent().getClassName());
		rows.performItemClick(null, 0, 0);
		next(SplashActivity.class);
	}
}
