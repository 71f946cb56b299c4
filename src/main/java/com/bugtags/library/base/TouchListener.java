package com.bugtags.library.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Default touch handling of a screen's root: it takes every touch its children leave, so touches
 * never reach the screens stacked below it.
 */
class TouchListener implements View.OnTouchListener {
    final BaseFragment2 fragment;

    TouchListener(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
