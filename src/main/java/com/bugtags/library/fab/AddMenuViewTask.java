/*
 * Adds the controller's menu layout to its window manager with the given parameters when run;
 * initMenuView runs it through runSafely, which catches a failed add.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

class AddMenuViewTask implements Runnable {
    final FloatingActionController controller;
    final WindowManager.LayoutParams layoutParams;

    AddMenuViewTask(FloatingActionController controller, WindowManager.LayoutParams layoutParams) {
        this.controller = controller;
        this.layoutParams = layoutParams;
    }

    public void run() {
        controller.windowManager.addView(controller.menuLayout, layoutParams);
    }
}
