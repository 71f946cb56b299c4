/*
 * Adds the controller's button view to its window manager with the given parameters when run;
 * initFabView runs it through runSafely, which catches a failed add.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

class AddActionViewTask implements Runnable {
    final FloatingActionController controller;
    final WindowManager.LayoutParams layoutParams;

    AddActionViewTask(FloatingActionController controller, WindowManager.LayoutParams layoutParams) {
        this.controller = controller;
        this.layoutParams = layoutParams;
    }

    public void run() {
        controller.windowManager.addView(controller.fabView, layoutParams);
    }
}
