package com.bugtags.library.fab;

/**
 * The restart-log dialog was closed: unlocks the floating button, as for the account dialog.
 */
class RestartLogCancelListener extends AccountCancelListener {
    RestartLogCancelListener(BugtagsLifecycleManager owner) {
        // Same as AccountCancelListener: start type 5, if the activity is still there.
        super(owner);
    }
}
