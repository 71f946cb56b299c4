package com.bugtags.library.fab;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: closes it through its cancel listener.
 */
class LogoutNegativeListener implements DialogInterface.OnClickListener {
    final BugtagsLifecycleManager owner;

    LogoutNegativeListener(BugtagsLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
