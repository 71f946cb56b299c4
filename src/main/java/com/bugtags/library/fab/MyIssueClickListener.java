/*
 * Positive-button handler of the account dialog. It closes the dialog and, when a user is known
 * and an activity is held, opens that user's "my" link with an ACTION_VIEW intent.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bugtags.library.biz.LocationTracker;

class MyIssueClickListener implements DialogInterface.OnClickListener {

    final BugtagsLifecycleManager owner;


    /* constructor */ MyIssueClickListener(BugtagsLifecycleManager $owner) {
        owner = $owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // 转到我的 Issue 页面
        if (LocationTracker.getInstance().getUser() != null) {
            String url = LocationTracker.getInstance().getUser().getLink("my");
            if (owner.activityRef != null && owner.activityRef.get() != null) {
                ((Activity) owner.activityRef.get()).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
