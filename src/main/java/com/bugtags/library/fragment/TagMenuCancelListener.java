package com.bugtags.library.fragment;

import android.content.DialogInterface;

/**
 * The tag menu was closed without a choice.
 */
class TagMenuCancelListener implements DialogInterface.OnCancelListener {
    final ReportFragment report;

    TagMenuCancelListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Restores the report screen; selectedTag is left as it is.
        report.onHidden();
    }
}
