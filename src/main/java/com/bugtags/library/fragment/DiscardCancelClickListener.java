package com.bugtags.library.fragment;

import android.content.DialogInterface;

/**
 * Keeps the report; ReportCancelListener then restores the screen.
 */
class DiscardCancelClickListener implements DialogInterface.OnClickListener {

    DiscardCancelClickListener(ReportFragment report) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, so the dialog's cancel listener runs and the report stays open.
        dialog.cancel();
    }
}
