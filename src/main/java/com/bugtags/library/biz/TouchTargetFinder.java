/*
 * Finds which view a tap landed on. onTouchEvent records the down position; on an up event at
 * exactly the same raw coordinates, it searches the activity's view tree and reports the view
 * found to the listener.
 */
package com.bugtags.library.biz;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TouchTargetFinder {

    private float downX, downY;
    private ViewClickListener listener;

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public interface ViewClickListener {
        void onViewClicked(View view);
    }

    public void onTouchEvent(Activity current, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getRawX();
            float y = event.getRawY();

            // Any movement between down and up, even a fraction of a pixel, skips the lookup; the
            // listener may receive null when no leaf view contains the point.
            if (downX == x && downY == y) {
                View decorView = current.getWindow().getDecorView();
                View target = findViewAt(decorView, x, y);
                if (null != listener) {
                    listener.onViewClicked(target);
                }
            }
        }
    }

    /**
     * Searches depth-first in child index order and returns the first non-ViewGroup view whose
     * bounds contain the point; a ViewGroup itself is never returned, so a group with no matching
     * child yields null.
     */
    private View findViewAt(View parent, float x, float y) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        View found = null;
        if (isPointInside(x, y, location[0], location[1], parent.getWidth(), parent.getHeight())) {
            if (parent instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                    found = findViewAt(((ViewGroup) parent).getChildAt(i), x, y);
                    if (null != found) {
                        break;
                    }
                }
            } else {
                found = parent;
            }
        }

        return found;
    }

    private boolean isPointInside(float x, float y, int left, int top, int width, int height) {
        // Edges count as inside: left 0 and width 100 accept x 100.
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }
}
