/*
 * Forwards the resume and pause of every activity in the application to the owning
 * BugtagsLifecycleManager, which keeps the resumed activity and notifies BugtagsService;
 * registerLifecycle installs it only on ICE_CREAM_SANDWICH or later.
 */
package com.bugtags.library.fab;

import android.app.Activity;

import com.bugtags.library.hock.ActivityLifecycleAdapter;

class ActivityTrackingCallbacks extends ActivityLifecycleAdapter {

    final BugtagsLifecycleManager owner;


    /* constructor */ ActivityTrackingCallbacks(BugtagsLifecycleManager $owner) {
        owner = $owner;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        owner.notifyForegrounded(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        owner.notifyBackgrounded(activity);
    }
}
