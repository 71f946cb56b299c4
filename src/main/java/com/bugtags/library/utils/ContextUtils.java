package com.bugtags.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read at start and again on each configuration change.
 */
public class ContextUtils {
    /**
     * These read 0 until init runs.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        update(context);
    }

    /**
     * Must be called on every configuration change, or the size is stale after a rotation.
     */
    public static void update(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
