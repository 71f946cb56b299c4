/*
 * Cancel handler shared by the account, logout and restart-log dialogs, through its subclasses; it
 * asks the library's service to unlock the floating button.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 * The account dialog was closed.
 */
class AccountCancelListener implements DialogInterface.OnCancelListener {
    final BugtagsLifecycleManager owner;

    AccountCancelListener(BugtagsLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Start type 5 unlocks the floating button that the dialog locked.
        if (owner.activityRef != null && owner.activityRef.get() != null) {
            // Reached only while the owner still holds a live activity; otherwise the cancel
            // starts nothing and the button stays as it was.
            Activity activity = (Activity) owner.activityRef.get();
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 5);
            activity.startService(serviceIntent);
        }
    }
}
