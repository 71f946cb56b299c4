package com.bugtags.library.issue.log;

import com.bugtags.library.biz.BugtagsState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logs sent with an issue, taken when the issue is made: the user steps and console log (when
 * tracked), the extra data, and an exception if there was one.
 */
public class IssueLogs {
    private JSONObject values = new JSONObject();

    /**
     * The logs are read at this moment, and so are the tracking switches. Logs made after
     * construction are not included.
     */
    public IssueLogs() {
        try {
            if (BugtagsState.isUserStepsTracking()) {
                values.put("user_steps", ActivityTracker.dumpLog());
            }
            if (BugtagsState.isConsoleLogTracking()) {
                values.put("console", LogRecorder.getContent());
            }
            // The extra data is always added, even when both trackers are off.
            values.put("extra", new JSONObject(ExtraDataStore.getData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExceptionLog(ExceptionLog exceptionLog) {
        try {
            values.put("exception", exceptionLog.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        return values;
    }

    /**
     * The constructor still reads the current logs, but they are thrown away. The given JSON is
     * used as it is, not copied.
     */
    public static IssueLogs fromJson(JSONObject json) {
        IssueLogs logs = new IssueLogs();
        logs.values = json;
        return logs;
    }
}
