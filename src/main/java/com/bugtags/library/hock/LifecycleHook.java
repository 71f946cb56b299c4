package com.bugtags.library.hock;

import android.app.Activity;

/**
 * Told of each activity's resume and pause by Bugtags.onResume and Bugtags.onPause.
 */
public interface LifecycleHook {
    /**
     * Bugtags drops resume and pause calls made before start, so nothing arrives earlier.
     */
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
