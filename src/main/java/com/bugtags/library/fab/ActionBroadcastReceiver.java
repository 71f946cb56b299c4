/*
 * Routes broadcast intents to its BugtagsLifecycleManager, choosing the screenshot editor, the
 * account dialog or the restart-log dialog by matching the action against three strings from
 * BugtagsState. register() in that manager builds the receiver's filter from the same three
 * actions.
 */
package com.bugtags.library.fab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.utils.Logger;

class ActionBroadcastReceiver extends BroadcastReceiver {

    final BugtagsLifecycleManager owner;


    /* constructor */ ActionBroadcastReceiver(BugtagsLifecycleManager $owner) {
        owner = $owner;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("receive");
        // A null intent, or an action matching none of the three strings, is ignored; calling
        // equals on the known string keeps a null action from throwing.
        if (intent != null) {
            String action = intent.getAction();
            if (BugtagsState.getReportAction().equals(action)) {
                this.owner.openScreenshotEditor();
            } else if (BugtagsState.getPortalAction().equals(action)) {
                this.owner.showAccountDialog();
            } else if (BugtagsState.getRestartLogAction().equals(action)) {
                this.owner.showRestartLogDialog();
            }
        }
    }
}
