package com.bugtags.library.fab;

/**
 * The dialog's cancel button: closes it through its cancel listener.
 */
class LogoutNegativeListener extends AccountNegativeListener {
    LogoutNegativeListener(BugtagsLifecycleManager owner) {
        // Same as AccountNegativeListener: the dialog is cancelled and nothing else.
        super(owner);
    }
}
