package com.bugtags.library.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 * Drops the report and closes its screen.
 */
class DiscardConfirmClickListener implements DialogInterface.OnClickListener {
    final ReportFragment report;

    DiscardConfirmClickListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog reference is dropped before the screen goes.
        report.discardDialog = null;
        report.onHidden();
        // Start type 3 puts the floating button back to its report menu.
        Intent intent = new Intent(report.getHostActivity(), BugtagsService.class);
        intent.putExtra("start_type", 3);
        report.getHostActivity().startService(intent);
        // Last, after the service is started, while getHostActivity still gives the host.
        report.navigator.finishFragment();
    }
}
