package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.Bootstrap;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.TouchTargetFinder;
import com.bugtags.library.fab.BugtagsLifecycleManager;
import com.bugtags.library.issue.EnvironmentInfo;
import com.bugtags.library.issue.log.ActivityTracker;
import com.bugtags.library.utils.Logger;

/**
 * The app's entry to the library: start it once from the Application, and pass each activity's
 * resume, pause and touch events. The invocation event is 1 shake, 2 floating button.
 */
public class Bugtags {
    /**
     * One finder for every activity; start points it at ActivityTracker.
     */
    private static final TouchTargetFinder touchTargetFinder = new TouchTargetFinder();

    /**
     * Records console log, crashes and user steps; no location, no screenshot on crash.
     */
    public static void start(String appKey, Application application, int invocationEvent) {
        start(appKey, application, invocationEvent, new BugtagsOptions(true, true, true, false, false));
    }

    /**
     * The invocation event is set before the stored settings are read, since a mode from the
     * server only replaces mode 2.
     */
    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        // Must come first: isStarted only checks for the application, so resume, pause and touch
        // calls are dropped until this line has run.
        BugtagsState.setApplication(application);
        BugtagsState.init(appKey, application.getPackageName(), AppConfig.environment, options);
        BugtagsLifecycleManager.getInstance().register();
        touchTargetFinder.setListener(ActivityTracker.getInstance());
        BugtagsState.setInvokeEvent(invocationEvent, true);
        Bootstrap.getInstance().start(new EnvironmentInfo());
    }

    public static void onResume(Activity activity) {
        // Each forwarding call needs start to have run; otherwise it logs a warning and does
        // nothing.
        if (isStarted("onResume")) {
            ActivityTracker.getInstance().onActivityResumed(activity);
            BugtagsLifecycleManager.getInstance().onActivityResumed(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (isStarted("onPause")) {
            ActivityTracker.getInstance().onActivityPaused(activity);
            BugtagsLifecycleManager.getInstance().onActivityPaused(activity);
        }
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        if (isStarted("onDispatchTouchEvent")) {
            touchTargetFinder.onTouchEvent(activity, event);
        }
    }

    /**
     * "Started" only means an application was set; the method name goes into the warning so the
     * log shows which call came too early.
     */
    private static boolean isStarted(String method) {
        if (BugtagsState.getApplication() == null) {
            Logger.warn(String.format("BUGTAGS: Bugtags.%s invoke failed, please invoke Bugtags.start before it", method));
            return false;
        }
        return true;
    }
}
