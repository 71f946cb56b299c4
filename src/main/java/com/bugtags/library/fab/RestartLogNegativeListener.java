package com.bugtags.library.fab;

/**
 * The dialog's cancel button: closes it through its cancel listener.
 */
class RestartLogNegativeListener extends AccountNegativeListener {
    RestartLogNegativeListener(BugtagsLifecycleManager owner) {
        // Same as AccountNegativeListener: the dialog is cancelled and nothing else.
        super(owner);
    }
}
