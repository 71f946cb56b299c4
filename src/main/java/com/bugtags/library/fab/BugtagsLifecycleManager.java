/*
 * A process-wide singleton that holds a weak reference to the most recently resumed activity and
 * uses it as the context for screenshots, dialogs and BugtagsService start intents. register()
 * installs an ActionBroadcastReceiver and, where the platform allows, ActivityTrackingCallbacks;
 * both call back into this object. Resume and pause reach notifyForegrounded and
 * notifyBackgrounded either through those callbacks or, when they are absent, through the
 * LifecycleHook methods. Methods that need an activity do nothing until one has been resumed, and
 * the issue job callbacks fall back to the application context when none is held.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.ScreenshotHelper;
import com.bugtags.library.hock.ActivityLifecycleAdapter;
import com.bugtags.library.hock.LifecycleHook;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.pipeline.IssueJob;
import com.bugtags.library.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 监控全局行为
 */
public class BugtagsLifecycleManager implements LifecycleHook, CrashHandler.AppendixCallback, IssueJob.JobCallback, IssueJob.JobStartListener {

    /**
     * Set only in notifyForegrounded. It is weak so that a finished activity can be collected,
     * which is why every reader checks both the reference and its get() result. It is
     * package-private because dialog listeners in this package read it.
     */
    WeakReference activityRef;
    /**
     * Non-null only after registerLifecycle ran on ICE_CREAM_SANDWICH or later; the LifecycleHook
     * methods use a null value here to decide whether they must forward events themselves.
     */
    private ActivityLifecycleAdapter lifecycleCallbacks;
    private BroadcastReceiver receiver;


    /* singleton */ private static class SingletonHolder {

        private static final BugtagsLifecycleManager INSTANCE = new BugtagsLifecycleManager();
    }

    /**
     * The holder class is initialised on the first call, so the instance is built lazily, and
     * class initialisation creates it once.
     */
    public static BugtagsLifecycleManager getInstance() {
        return BugtagsLifecycleManager.SingletonHolder.INSTANCE;
    }


    /**
     * Supplies a screenshot of the held activity when CrashHandler asks for an appendix; if no
     * live activity is held, the callback is never invoked.
     */
    @Override
    public void onAppend(final ScreenshotHelper.PathCallback callback) {
        if (activityRef != null && activityRef.get() != null) {
            ScreenshotHelper.capture((Activity) activityRef.get(), callback);
        }
    }

    /**
     * 监控全局 Activity 回调、接收 Action 等工作
     */
    public void register() {
        receiver = new ActionBroadcastReceiver(this);
        // The filter lists exactly the three actions that ActionBroadcastReceiver dispatches on.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BugtagsState.getReportAction());
        filter.addAction(BugtagsState.getPortalAction());
        filter.addAction(BugtagsState.getRestartLogAction());
        // Registered on the application rather than on an activity, so the receiver is not tied to
        // any one activity's lifetime.
        BugtagsState.getApplication().registerReceiver(receiver, filter);
        this.registerLifecycle();
    }

    /**
     * 注册 Activity 生命周期监听器。
     * 只在系统版本 >= ICE_CREAM_SANDWICH 的情况下才会注册
     */
    private void registerLifecycle() {
        // registerActivityLifecycleCallbacks exists only from API 14. Below that,
        // lifecycleCallbacks stays null, and onActivityResumed and onActivityPaused in this class
        // take over the notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lifecycleCallbacks = new ActivityTrackingCallbacks(this);
            BugtagsState.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    /**
     * Captures the held activity and hands the resulting file path to FilePathCallback, which
     * starts BugtagsActivity with it; if no live activity is held, nothing happens.
     */
    final void openScreenshotEditor() {
        if (activityRef != null && activityRef.get() != null) {
            final Activity activity = (Activity) activityRef.get();
            ScreenshotHelper.capture(activity, new FilePathCallback(this, activity));
        }
    }

    final void showRestartLogDialog() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            // A ContextThemeWrapper applies the BtgAlertDialog style to the dialog whatever the
            // host activity's theme is.
            ContextThemeWrapper themeContext = new ContextThemeWrapper(activity, R.style.BtgAlertDialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
            builder.setMessage(R.string.btg_restart_log_title);
            // Each button and the cancel path gets its own listener bound to this manager;
            // setCanceledOnTouchOutside(true) turns a touch outside the dialog into a cancel,
            // which reaches the cancel listener.
            builder.setPositiveButton(R.string.btg_global_confirm, new CancelClickListener(this)).setOnCancelListener(new RestartLogCancelListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new RestartLogNegativeListener(this)).show().setCanceledOnTouchOutside(true);
            // Each of the three dialog methods sends this same start_type 4 intent right after
            // showing its dialog.
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 4);
            activity.startService(serviceIntent);
        }
    }

    final void showAccountDialog() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            // Without an access token, BugtagsActivity is started with type 300 instead of showing
            // a dialog, and this path sends no service intent.
            if (TextUtils.isEmpty(BugtagsState.getAccessToken())) {
                Intent intent = new Intent(activity, BugtagsActivity.class);
                intent.putExtra("type", 300);
                activity.startActivity(intent);
            } else {
                ContextThemeWrapper themeContext = new ContextThemeWrapper(activity, R.style.BtgAlertDialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
                builder.setMessage(R.string.btg_logout_title);
                // The positive button runs MyIssueClickListener, the neutral button
                // LogoutClickListener and the negative button AccountNegativeListener; cancelling
                // reaches AccountCancelListener.
                builder.setPositiveButton(R.string.btg_logout_my_issue, new MyIssueClickListener(this)).setNeutralButton(R.string.btg_logout_do, new LogoutClickListener(this))
                        .setOnCancelListener(new AccountCancelListener(this)).setNegativeButton(R.string.btg_global_cancel, new AccountNegativeListener(this)).show().setCanceledOnTouchOutside(true);
                Intent serviceIntent = new Intent(activity, BugtagsService.class);
                serviceIntent.putExtra("start_type", 4);
                activity.startService(serviceIntent);
            }
        }
    }

    /**
     * Its positive button runs LogoutConfirmListener, which clears the access token and the login
     * and cache state.
     */
    final void showLogoutConfirmDialog() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            ContextThemeWrapper themeContext = new ContextThemeWrapper(activity, R.style.BtgAlertDialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
            builder.setMessage(R.string.btg_logout_confirm);
            builder.setPositiveButton(R.string.btg_global_confirm, new LogoutConfirmListener(this)).setOnCancelListener(new LogoutCancelListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new LogoutNegativeListener(this)).show().setCanceledOnTouchOutside(true);
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 4);
            activity.startService(serviceIntent);
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug(activity, lifecycleCallbacks);
        // Forwards only when no ActivityTrackingCallbacks are registered; otherwise those
        // callbacks already call notifyBackgrounded, and forwarding here as well would notify
        // twice.
        if (lifecycleCallbacks == null) {
            this.notifyBackgrounded(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.trace(activity, lifecycleCallbacks);
        // Same guard as onActivityPaused, so each resume produces exactly one notifyForegrounded.
        if (lifecycleCallbacks == null) {
            this.notifyForegrounded(activity);
        }
    }

    /**
     * Activity 暂停时通知服务
     */
    void notifyBackgrounded(Activity activity) {
        Logger.trace(activity, lifecycleCallbacks);
        // A null activity is skipped because it serves as both the intent context and the
        // startService caller.
        if (activity != null) {
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 2);
            activity.startService(serviceIntent);
        }
    }

    /**
     * Activity 恢复时记录当前 Activity 并通知服务
     */
    void notifyForegrounded(Activity activity) {
        Logger.trace(activity, lifecycleCallbacks);
        if (activity != null) {
            // Replaced on every resume and never cleared on pause, so the held activity is the
            // last one resumed, even after it has paused.
            activityRef = new WeakReference(activity);
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 1);
            activity.startService(serviceIntent);
        }
    }


    @Override
    public void onJobStart(IssueJob job) {
        Logger.trace(activityRef);
        // Prefers the held activity and falls back to the application context; if both are
        // unavailable, no start_type 6 intent is sent.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 6);
            activity.startService(serviceIntent);
        } else if (BugtagsState.getApplication() != null) {
            Intent serviceIntent = new Intent(BugtagsState.getApplication(), BugtagsService.class);
            serviceIntent.putExtra("start_type", 6);
            BugtagsState.getApplication().startService(serviceIntent);
        }
    }

    @Override
    public void onJobSuccess(IssueJob job) {
        Logger.trace(activityRef);
        // Same fallback as onJobStart, with start_type 7.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 7);
            activity.startService(serviceIntent);
        } else if (BugtagsState.getApplication() != null) {
            Intent serviceIntent = new Intent(BugtagsState.getApplication(), BugtagsService.class);
            serviceIntent.putExtra("start_type", 7);
            BugtagsState.getApplication().startService(serviceIntent);
        }
    }

    @Override
    public void onJobFailure(IssueJob job) {
        Logger.trace(activityRef);
        // Same fallback and start_type 7 as onJobSuccess.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            Intent serviceIntent = new Intent(activity, BugtagsService.class);
            serviceIntent.putExtra("start_type", 7);
            activity.startService(serviceIntent);
        } else if (BugtagsState.getApplication() != null) {
            Intent serviceIntent = new Intent(BugtagsState.getApplication(), BugtagsService.class);
            serviceIntent.putExtra("start_type", 7);
            BugtagsState.getApplication().startService(serviceIntent);
        }
    }
}
