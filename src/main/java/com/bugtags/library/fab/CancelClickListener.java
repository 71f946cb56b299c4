/*
 * Dialog button handler that cancels the dialog first, then clears the log recorder and the extra
 * data store and flushes the activity tracker.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;

import com.bugtags.library.issue.log.ActivityTracker;
import com.bugtags.library.issue.log.ExtraDataStore;
import com.bugtags.library.issue.log.LogRecorder;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BugtagsLifecycleManager owner;

    CancelClickListener(BugtagsLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        LogRecorder.clear();
        ExtraDataStore.clear();
        ActivityTracker.flush();
    }
}
