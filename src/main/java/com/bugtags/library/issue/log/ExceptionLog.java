/*
 * Captures a throwable's class name, message and stack trace text as JSON at construction. A JSON
 * error is only printed and leaves the object partly filled. toJson hands out that same object,
 * not a copy.
 */
package com.bugtags.library.issue.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A thrown exception: its class, message and full stack trace.
 */
public class ExceptionLog {
    private final JSONObject values = new JSONObject();

    public ExceptionLog(Throwable throwable) {
        try {
            values.put("name", throwable.getClass().getName());
            values.put("message", throwable.getMessage());
            values.put("stack", Log.getStackTraceString(throwable));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    JSONObject toJson() {
        return values;
    }
}
