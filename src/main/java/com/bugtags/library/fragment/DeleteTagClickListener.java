/*
 * Dialog choice that takes the selected tag off the screenshot and restores the report screen.
 */
package com.bugtags.library.fragment;

import android.content.DialogInterface;

/**
 * Removes the selected tag from the screenshot.
 */
class DeleteTagClickListener implements DialogInterface.OnClickListener {
    final ReportFragment report;

    DeleteTagClickListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        report.tagCloudView.removeTag(report.selectedTag);
        // Cleared so that no later menu action works on the tag that was just removed.
        report.selectedTag = null;
        report.onHidden();
    }
}
