/*
 * Runnable that, when run, applies the layout params given at construction to the controller's
 * fabView through its WindowManager.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

class FabLayoutRefresher implements Runnable {

    final WindowManager.LayoutParams params;
    final FloatingActionController fab;


    /* constructor */ FabLayoutRefresher(FloatingActionController $fab, WindowManager.LayoutParams $params) {
        fab = $fab;
        params = $params;
    }


    @Override
    public void run() {
        fab.windowManager.updateViewLayout(fab.fabView, params);
    }
}
