/*
 * Runnable that, when run, pushes the layout params given at construction to the controller's
 * fabView through its WindowManager.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

class FabLayoutUpdater implements Runnable {

    final WindowManager.LayoutParams params;
    final FloatingActionController fab;


    /* constructor */ FabLayoutUpdater(FloatingActionController $fab, WindowManager.LayoutParams $params) {
        fab = $fab;
        params = $params;
    }


    @Override
    public void run() {
        fab.windowManager.updateViewLayout(fab.fabView, params);
    }
}
