package com.bugtags.library.fragment;

/**
 * Cancels the tag menu; TagMenuCancelListener then unlocks the floating button.
 */
class TagMenuCancelClickListener extends DiscardCancelClickListener {
    TagMenuCancelClickListener(ReportFragment owner) {
        // Cancels like DiscardCancelClickListener, so the dialog's cancel listener runs.
        super(owner);
    }
}
