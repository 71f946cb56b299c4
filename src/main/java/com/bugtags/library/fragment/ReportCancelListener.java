/*
 * When the discard dialog is cancelled, this clears discardDialog so showDiscardDialog can build a
 * new one, balances its onShown with onHidden, and resumes the report.
 */
package com.bugtags.library.fragment;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnCancelListener {

    final ReportFragment report;

    ReportCancelListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        report.discardDialog = null;
        report.onHidden();
        report.onResumed();
    }
}
