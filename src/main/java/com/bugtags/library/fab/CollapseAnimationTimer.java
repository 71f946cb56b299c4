/*
 * Slides the floating button's window to the right edge. Each CountDownTimer tick sets x to maxX
 * minus the owner's dampedOscillation. onFinish pins x to maxX, sets dockSide to 1, clears
 * snapping, and refreshes the menu layout and saved position.
 */
package com.bugtags.library.fab;

import android.os.CountDownTimer;
import android.view.WindowManager;

class CollapseAnimationTimer extends CountDownTimer {

    WindowManager.LayoutParams params;
    final FloatingActionController owner;
    final int distance;


    /* constructor */ CollapseAnimationTimer(FloatingActionController $owner, long millisInFuture, long countDownInterval, int $distance) {
        super(millisInFuture, countDownInterval);
        this.owner = $owner;
        this.distance = $distance;
        // The params object is read once here, so every tick changes and re-applies that same
        // object.
        this.params = (WindowManager.LayoutParams) $owner.fabView.getLayoutParams();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Assumes a 500 ms run: with 300 ms left, (500 - 300) / 5 = 40 is passed as the elapsed
        // step.
        long currentDuration = (500L - millisUntilFinished) / 5L;
        this.params.x = this.owner.maxX
                - (int) this.owner.dampedOscillation(currentDuration, this.distance);
        this.owner.updateWindowLayout(this.params);
    }

    @Override
    public void onFinish() {
        this.params.x = this.owner.maxX;
        this.owner.updateWindowLayout(this.params);

        // 停靠在右侧
        this.owner.dockSide = 1;
        this.owner.snapping = false;
        this.owner.updateMenuLayout();
        this.owner.savePosition();
    }
}
