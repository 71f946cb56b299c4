/*
 * Keeps an in-memory trail of user steps: clicks, and activity resumes and pauses, arriving
 * through the TouchTargetFinder.ViewClickListener and LifecycleHook callbacks. onActivityResumed
 * records the activity that later clicks are attributed to, so clicks are only logged after at
 * least one resume. Each event becomes a UserActionEntry in one shared list. flush empties the
 * list and dumpLog renders it as text, one entry per line. Every access to the list holds the
 * list's own lock.
 */
package com.bugtags.library.issue.log;

import android.app.Activity;
import android.view.View;

import com.bugtags.library.activity.BugtagsActivity2;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.TouchTargetFinder;
import com.bugtags.library.hock.LifecycleHook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityTracker implements TouchTargetFinder.ViewClickListener, LifecycleHook {
    /**
     * Lazily created by getInstance; the static helpers flush and dumpLog always go through it.
     */
    private static ActivityTracker instance;

    /**
     * Weak, so remembering the last resumed activity does not keep it in memory after the system
     * drops it; a cleared reference makes onViewClicked ignore clicks.
     */
    private WeakReference currentActivity;
    /**
     * Also used as the lock object for clearEntries, addEntry and getLogText.
     */
    private final ArrayList entries;

    public ActivityTracker() {
        entries = new ArrayList<UserActionEntry>();
    }

    synchronized public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public static void flush() {
        getInstance().clearEntries();
    }

    public static String dumpLog() {
        return getInstance().getLogText();
    }

    @Override
    public void onViewClicked(View view) {
        // Nothing is recorded unless user-step tracking is switched on in BugtagsState.
        if (BugtagsState.isUserStepsTracking()) {
            if (currentActivity == null || currentActivity.get() == null) {
                return;
            }
            // Clicks inside a BugtagsActivity2 screen and on the view tagged as the floating
            // button are the library's own UI, so they are left out of the user's trail.
            if (isBugtagsActivity((Activity) currentActivity.get())) {
                return;
            }
            if (isFabView(view)) {
                return;
            }
            Activity activity = (Activity) currentActivity.get();
            UserActionEntry entry = new UserActionEntry();
            entry.setTimestamp(System.currentTimeMillis());
            entry.setType("tap");
            entry.setEvent("click");
            entry.setTarget(activity.getClass().getName());
            if (view != null) {
                String viewId = null;
                try {
                    // Positive ids are looked up as resource entry names (a button with id R.id.ok
                    // gives "ok"); zero or negative ids, such as View.NO_ID, are shown as
                    // "resource ID=-1".
                    if (view.getId() > 0) {
                        viewId = activity.getResources().getResourceEntryName(view.getId());
                    } else {
                        viewId = String.format("resource ID=%d", view.getId());
                    }
                } catch (Exception e) {
                    // getResourceEntryName throws when the id is not a resource, such as an id
                    // generated at runtime, so the numeric form is used instead; "@null" is the
                    // last resort if even that fails.
                    try {
                        viewId = String.format("resource ID=%d", view.getId());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        viewId = "@null";
                    }
                }
                entry.setViewId(viewId);
                entry.setViewType(view.getClass().getName());
            }
            addEntry(entry);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String targetName = activity.getClass().getName();
        // Pausing a BugtagsActivity2 screen adds nothing, while resuming one adds a "bugtags"
        // entry, so returning from the library's own UI stays visible in the trail.
        if (isBugtagsActivity(activity)) {
            //do nothing
        } else {
            UserActionEntry entry = new UserActionEntry();
            entry.setType("pause").setTarget(targetName).setTimestamp(System.currentTimeMillis());
            addEntry(entry);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before the BugtagsActivity2 check, so while that screen is in front currentActivity
        // points to it and its clicks are dropped by onViewClicked.
        currentActivity = new WeakReference(activity);
        String targetName = activity.getClass().getName();
        String typeName = "resume";
        if (isBugtagsActivity(activity)) {
            // A resume of the library's own screen is logged with the fixed target "@bugtags" and
            // type "bugtags", which UserActionEntry.appendTo prints as the bare target.
            targetName = "@bugtags";
            typeName = "bugtags";
        }
        UserActionEntry entry = new UserActionEntry();
        entry.setType(typeName).setTarget(targetName).setTimestamp(System.currentTimeMillis());
        addEntry(entry);
    }

    private boolean isBugtagsActivity(Activity activity) {
        return activity instanceof BugtagsActivity2;
    }

    private boolean isFabView(View view) {
        // Matches the view tag by string equality; a view with no tag never matches.
        return view != null && "X-COM-BUGTAGS-FAB-VIEW-TAG".equals(view.getTag());
    }

    public void clearEntries() {
        synchronized (entries) {
            entries.clear();
        }
    }

    public void addEntry(UserActionEntry item) {
        synchronized (entries) {
            entries.add(item);
        }
    }

    public String getLogText() {
        synchronized (entries) {
            StringBuilder sb = new StringBuilder();
            // Renders under the lock, so an entry added during a dump waits until the text is
            // built.
            for (UserActionEntry item : (ArrayList<UserActionEntry>) entries) {
                item.appendTo(sb);
                sb.append("\n");
            }
            return sb.toString();
        }
    }
}
