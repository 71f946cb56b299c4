package com.bugtags.library.utils;

import android.content.Context;

/**
 * Folders under the app's files dir: stored issues and screenshots.
 */
public class PathUtils {
    private static String baseDir;

    public static void init(Context context) {
        // Must run before the getters, or their paths start with "null". The folders are not
        // created here.
        baseDir = context.getFilesDir().getAbsolutePath() + "/bugtags";
    }

    public static String getIssueDir() {
        return baseDir + "/issues";
    }

    public static String getScreenshotDir() {
        return baseDir + "/screenshots";
    }
}
