/*
 * Click handler that closes the current dialog and then has the owner show the logout confirmation
 * dialog.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;

/**
 * Asks to confirm the logout.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final BugtagsLifecycleManager owner;

    LogoutClickListener(BugtagsLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.showLogoutConfirmDialog();
    }
}
