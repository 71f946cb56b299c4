package com.bugtags.library.fab;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: closes it through its cancel listener.
 */
class RestartLogNegativeListener implements DialogInterface.OnClickListener {
    final BugtagsLifecycleManager owner;

    RestartLogNegativeListener(BugtagsLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
