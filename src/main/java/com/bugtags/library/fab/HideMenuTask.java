/*
 * Hides the controller's menu window when run; collapseMenu posts it 200 ms after the items start
 * moving back.
 */
package com.bugtags.library.fab;

import android.view.View;

class HideMenuTask implements Runnable {
    final FloatingActionController controller;

    HideMenuTask(FloatingActionController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.menuLayout.setVisibility(View.GONE);
    }
}
