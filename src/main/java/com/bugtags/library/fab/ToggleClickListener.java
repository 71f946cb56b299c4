/*
 * Click listener that forwards a click on its view to the controller's onTickClick; it carries no
 * state.
 */
package com.bugtags.library.fab;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final FloatingActionController owner;


    /* constructor */ ToggleClickListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onTickClick();
    }
}
