/*
 * Slides the floating button's window to the left edge. Each tick sets x to minX plus the owner's
 * dampedOscillation. onFinish pins x to minX, sets dockSide to 0, clears snapping, and refreshes
 * the menu layout and saved position.
 */
package com.bugtags.library.fab;

import android.os.CountDownTimer;
import android.view.WindowManager;

class ExpandAnimationTimer extends CountDownTimer {

    WindowManager.LayoutParams params;
    final FloatingActionController owner;
    final int distance;


    /* constructor */ ExpandAnimationTimer(FloatingActionController $owner, long millisInFuture, long countDownInterval, int $distance) {
        super(millisInFuture, countDownInterval);
        this.owner = $owner;
        this.distance = $distance;
        this.params = (WindowManager.LayoutParams) $owner.fabView.getLayoutParams();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed step from a fixed 500 ms run: with 100 ms left, (500 - 100) / 5 = 80.
        long currentDuration = (500L - millisUntilFinished) / 5L;
        this.params.x = this.owner.minX
                + (int) this.owner.dampedOscillation(currentDuration, this.distance);
        this.owner.updateWindowLayout(this.params);
    }

    @Override
    public void onFinish() {
        this.params.x = this.owner.minX;
        this.owner.updateWindowLayout(this.params);

        // 停靠在左侧
        this.owner.dockSide = 0;
        this.owner.snapping = false;
        this.owner.updateMenuLayout();
        this.owner.savePosition();
    }
}
