/*
 * Touch handler for the floating button's window that both drags it and detects taps. Down stores
 * the time, the raw touch point and the window position on the owner. Move offsets that stored
 * position by the finger's travel. Up treats a short, small gesture as a tap and, while the menu
 * is closed, snaps the button to an edge.
 */
package com.bugtags.library.fab;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class FabDragListener implements View.OnTouchListener {

    final FloatingActionController owner;


    /* constructor */ FabDragListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) owner.fabView.getLayoutParams();
        int xOriginal = (int) event.getRawX();
        int yOriginal = (int) event.getRawY();

        this.owner.computeBounds();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.lastTime = System.currentTimeMillis();
                this.owner.touchStartX = xOriginal;
                this.owner.touchStartY = yOriginal;
                this.owner.startParamX = params.x;
                this.owner.startParamY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = xOriginal - this.owner.touchStartX;
                int yDiff = yOriginal - this.owner.touchStartY;

                // The window start plus the finger's travel keeps the grab point under the finger:
                // window x 200 with a touch moving from 50 to 80 gives x 230.
                int startX = this.owner.startParamX + xDiff;
                int startY = this.owner.startParamY + yDiff;

                if (!this.owner.menuOpen) {
                    this.owner.moveTo(startX, startY, params);
                }

                break;
            case MotionEvent.ACTION_UP:
                int xDiff2 = xOriginal - this.owner.touchStartX;
                int yDiff2 = yOriginal - this.owner.touchStartY;

                // A tap needs under 5 px of travel on each axis and under 300 ms since down: 3 px
                // right and 2 px up after 150 ms counts, while 5 px or 300 ms does not.
                if (Math.abs(xDiff2) < 5 && Math.abs(yDiff2) < 5
                        && (System.currentTimeMillis() - this.owner.lastTime) < 300) {
                    this.owner.onFabClick();
                }
                // menuOpen is read after onFabClick has run, so any change that call makes to it
                // decides whether the snap happens.
                if (!this.owner.menuOpen) {
                    int endX = this.owner.startParamX + xDiff2;
                    int endY = this.owner.startParamY + yDiff2;
                    this.owner.snapToEdge(endX, endY, params);
                }

                break;
        }
        // Returning true consumes every event, so MOVE and UP keep arriving for the gesture.
        return true;
    }
}
