package com.bugtags.library.fab;

/**
 * The logout confirmation was closed: unlocks the floating button, as for the account dialog.
 */
class LogoutCancelListener extends AccountCancelListener {
    LogoutCancelListener(BugtagsLifecycleManager owner) {
        // Unlocks as AccountCancelListener does: start type 5, if the activity is still there.
        super(owner);
    }
}
