/*
 * Click listener that forwards a click on its view to the controller's onCrossClick; it carries no
 * state of its own.
 */
package com.bugtags.library.fab;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {

    final FloatingActionController owner;


    /* constructor */ SecondaryClickListener(FloatingActionController $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onCrossClick();
    }
}
