package com.bugtags.library.fab;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: closes it through its cancel listener.
 */
class AccountNegativeListener implements DialogInterface.OnClickListener {

    AccountNegativeListener(BugtagsLifecycleManager owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, not dismiss, so the dialog's cancel listener runs.
        dialog.cancel();
    }
}
