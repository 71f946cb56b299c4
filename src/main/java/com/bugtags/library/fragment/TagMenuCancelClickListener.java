package com.bugtags.library.fragment;

import android.content.DialogInterface;

/**
 * Cancels the tag menu; TagMenuCancelListener then unlocks the floating button.
 */
class TagMenuCancelClickListener implements DialogInterface.OnClickListener {
    final ReportFragment report;

    TagMenuCancelClickListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
