/*
 * Checks that Bugtags records the app's splash screen as user steps. The screen is resumed, tapped
 * once and paused, then the dumped activity log must hold the resume line, a click event and, as
 * its very last line, the pause.
 */
package com.bugtags.library;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bugtags.library.issue.log.ActivityTracker;

import hz.com.xd.android.zyzj.AppTestBase;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BugtagsStepsTest extends BugtagsTestBase {

    /**
     * JUnit runs the inherited startServer before this method, so the app's servers and system
     * properties set here replace the Bugtags server address that startServer had just set.
     */
    @BeforeClass
    public static void appServer() {
        AppTestBase.startServer();
    }

    /** BaseMainActivity (here the app's SplashActivity) hands its resume, pause and touches on. */
    @Test
    public void tapsAndActivityChangesAreLogged() {
        started();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make one tap, which the tracker logs as a
        // click event.
        splash.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        splash.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        splash.pause();

        String log = ActivityTracker.dumpLog();
        String name = SplashActivity.class.getName();
        assertTrue(log, log.contains(name + ": onResumed\n"));
        assertTrue(log, log.contains(name + ": Event:(click)"));
        // endsWith rather than contains: the pause must be the last step logged, with nothing
        // recorded after it.
        assertTrue(log, log.endsWith(name + ": onPaused\n"));
    }
}
