/*
 * Runnable that, when run, adds the controller's backgroundView, not fabView, to its WindowManager
 * with the params given at construction.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

class FabViewAdder implements Runnable {

    final WindowManager.LayoutParams params;
    final FloatingActionController fab;


    /* constructor */ FabViewAdder(FloatingActionController $fab, WindowManager.LayoutParams $params) {
        fab = $fab;
        params = $params;
    }


    @Override
    public void run() {
        fab.windowManager.addView(fab.backgroundView, params);
    }
}
