package com.bugtags.library.fragment;

import android.view.View;

/**
 * A tap beside the members closes the assignee section.
 */
class AssigneeListClickListener implements View.OnClickListener {
    final TagEditFragment fragment;

    AssigneeListClickListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the assignee view to onTagViewSelected, the same path as tapping it.
        fragment.onTagViewSelected(fragment.assigneeView);
    }
}
