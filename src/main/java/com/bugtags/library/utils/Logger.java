/*
 * A thin wrapper over android.util.Log: each level joins its arguments and logs them under one
 * tag. verbose and trace both log at the verbose level.
 */
package com.bugtags.library.utils;

import android.util.Log;

/**
 * Library log: every argument is written with String.valueOf and joined, under the tag "Bugtags".
 */
public class Logger {
    private static final String TAG = "Bugtags";

    public static void verbose(Object... args) {
        Log.v(TAG, join(args));
    }

    public static void trace(Object... args) {
        Log.v(TAG, join(args));
    }

    public static void debug(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void info(Object... args) {
        Log.i(TAG, join(args));
    }

    public static void warn(Object... args) {
        Log.w(TAG, join(args));
    }

    public static void error(Object... args) {
        Log.e(TAG, join(args));
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // append(Object) writes null as "null" and adds no separator, so ("id=", 5) logs
            // "id=5"; no arguments log an empty string.
            sb.append(arg);
        }
        return sb.toString();
    }
}
