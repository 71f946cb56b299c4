/*
 * Handles the positive button of the logout confirmation dialog. It closes the dialog, empties the
 * stored access token, resets LoginApi and the REST cache, refetches init data and app info, and
 * then starts BugtagsService with start_type 100 and an empty url.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.biz.Bootstrap;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.rest.LoginApi;
import com.bugtags.library.rest.RestCacheCleaner;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final BugtagsLifecycleManager owner;


    /* constructor */ LogoutConfirmListener(BugtagsLifecycleManager $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires the dialog's cancel listener, which here is
        // LogoutCancelListener.
        dialog.cancel();
        // 退出
        BugtagsState.setAccessToken("");
        LoginApi.reset();
        RestCacheCleaner.clean();
        Bootstrap.getInstance().fetchInitData();
        Bootstrap.getInstance().fetchAppInfo();
        // If no live activity is held, the service intent is skipped, but the logout steps above
        // have already run.
        if (owner.activityRef != null && owner.activityRef.get() != null) {
            Activity activity = (Activity) owner.activityRef.get();
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 100);
            serviceIntent.putExtra("url", "");
            activity.startService(serviceIntent);
        }
    }
}
