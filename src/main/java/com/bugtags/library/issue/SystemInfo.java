/*
 * Gathers device facts into one JSON object: model, maker, OS release and SDK level, screen size,
 * locale and the library's device id. toJson hands out that same object.
 */
package com.bugtags.library.issue;

import android.os.Build;

import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.utils.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device an issue was made on.
 */
public class SystemInfo {
    private final JSONObject values = new JSONObject();

    public void collect() {
        try {
            values.put("model", Build.MODEL);
            values.put("manufacturer", Build.MANUFACTURER);
            values.put("os_version", Build.VERSION.RELEASE);
            values.put("sdk_int", Build.VERSION.SDK_INT);
            // Written as width and height joined by "x", for example "1080x1920", from the values
            // stored in ContextUtils.
            values.put("screen", ContextUtils.screenWidth + "x" + ContextUtils.screenHeight);
            values.put("locale", Locale.getDefault().toString());
            values.put("device_id", BugtagsState.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    JSONObject toJson() {
        return values;
    }
}
