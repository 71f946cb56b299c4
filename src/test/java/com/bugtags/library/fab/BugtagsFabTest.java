/*
 * Drives the Bugtags floating button the app shows over its screens. After settings are fetched
 * and a plain activity is resumed, the button is dragged and must dock at the left edge. A tap
 * then opens its menu over a dim background, and a click on that background closes both again.
 */
package com.bugtags.library.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bugtags.library.BugtagsTestBase;

import java.time.Duration;

import org.junit.Test;

public class BugtagsFabTest extends BugtagsTestBase {

    @Test
    public void floatingButtonShowsDragsAndOpensItsMenu() throws Exception {
        started();
        resumeActivity();
        FloatingActionController fab = fab();
        assertEquals(View.VISIBLE, fab.fabView.getVisibility());

        // dragged down 200 px and let go on the left half: it moves, then docks at the left edge
        touch(fab.fabView, MotionEvent.ACTION_DOWN, 300, 200);
        // The finger moves 200 px down, from y 200 to 400, and left into the left half, so the
        // button should end at y 200, docked at minX.
        touch(fab.fabView, MotionEvent.ACTION_MOVE, 100, 400);
        touch(fab.fabView, MotionEvent.ACTION_UP, 100, 400);
        // One second of clock lets posted docking work run before the layout params are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) fab.fabView.getLayoutParams();
        assertEquals(200, params.y);
        assertEquals(fab.minX, params.x);

        // a tap opens the menu over a dim background; a tap on the background closes it
        touch(fab.fabView, MotionEvent.ACTION_DOWN, 10, 210);
        touch(fab.fabView, MotionEvent.ACTION_UP, 10, 210);
        assertTrue(fab.menuOpen);
        assertEquals(View.VISIBLE, fab.menuLayout.getVisibility());
        assertEquals(View.VISIBLE, fab.backgroundView.getVisibility());
        // Two menu items: the other tests use index 0 for reporting and index 1 for the account.
        assertEquals(2, fab.menuLayout.getChildCount());
        fab.backgroundView.findViewById(com.bugtags.library.R.id.closeTrigger).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, fab.menuLayout.getVisibility());
        assertEquals(View.GONE, fab.backgroundView.getVisibility());
    }

    /**
     * Down time and event time are the same instant, and the meta state is 0.
     */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
