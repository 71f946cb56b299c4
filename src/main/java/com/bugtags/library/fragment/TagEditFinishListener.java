/*
 * Click handler for the tag editor's finish button; it passes the click on to
 * TagEditFragment.onFinishClicked.
 */
package com.bugtags.library.fragment;

import android.view.View;

/**
 * Sends the edited tag back.
 */
class TagEditFinishListener implements View.OnClickListener {
    final TagEditFragment fragment;

    TagEditFinishListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFinishClicked();
    }
}
