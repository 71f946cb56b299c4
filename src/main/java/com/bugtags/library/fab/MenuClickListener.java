/*
 * Click listener that forwards a click on its view to the controller's onUserClick; it carries no
 * state of its own.
 */
package com.bugtags.library.fab;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final FloatingActionController owner;


    /* constructor */ MenuClickListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onUserClick();
    }
}
