/*
 * Click listener for the tag editor's cancel button. It closes the editor through onCancelClicked
 * without sending a result.
 */
package com.bugtags.library.fragment;

import android.view.View;

class TagEditCancelListener implements View.OnClickListener {

    final TagEditFragment fragment;

    TagEditCancelListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelClicked();
    }
}
