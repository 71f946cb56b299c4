/*
 * One private SharedPreferences file named after the library package. getEditor opens a new editor
 * on each call, so the caller must commit or apply its changes.
 */
package com.bugtags.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences file.
 */
public class PreferenceUtils {
    private static final String NAME = "com.bugtags.library";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
