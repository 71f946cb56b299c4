/*
 * Click listener that forwards a click on its view to the controller's onPublishClick; it carries
 * no state of its own.
 */
package com.bugtags.library.fab;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final FloatingActionController owner;


    /* constructor */ MainClickListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onPublishClick();
    }
}
