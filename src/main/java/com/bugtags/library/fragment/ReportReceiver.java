/*
 * Broadcast receiver registered by ReportFragment that turns the confirm action into saveTags and
 * the cancel action into the discard prompt. Null intents and any other action are ignored.
 */
package com.bugtags.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bugtags.library.biz.BugtagsState;

class ReportReceiver extends BroadcastReceiver {

    final ReportFragment report;

    ReportReceiver(ReportFragment report) {
        this.report = report;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            // equals is called on the configured action, so a null intent action simply matches
            // neither branch.
            if (BugtagsState.getConfirmAction().equals(action)) {
                report.saveTags();
            } else if (BugtagsState.getCancelAction().equals(action)) {
                report.onCloseRequested();
            }
        }
    }
}
