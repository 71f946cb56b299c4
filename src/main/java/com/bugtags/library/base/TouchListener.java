package com.bugtags.library.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Default touch handling of a screen's root: it takes every touch its children leave, so touches
 * never reach the screens stacked below it.
 */
class TouchListener implements View.OnTouchListener {

    TouchListener(BaseFragment2 fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True marks every touch handled, so it stops at this root.
        return true;
    }
}
