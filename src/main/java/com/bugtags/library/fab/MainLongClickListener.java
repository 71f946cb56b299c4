/*
 * Long-click listener that calls the controller's onReportClick and returns true, consuming the
 * long press so that no ordinary click follows it.
 */
package com.bugtags.library.fab;

import android.view.View;

class MainLongClickListener implements View.OnLongClickListener {

    final FloatingActionController owner;


    /* constructor */ MainLongClickListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public boolean onLongClick(View v) {
        this.owner.onReportClick();
        return true;
    }
}
