/*
 * Captures a screenshot to a timestamped JPEG path and hands the path to a single callback. Until
 * an OpenGL frame has been drawn, capture grabs the activity's views at once. After the first
 * onDrawFrame call, capture only flags a request, and the next frame is read from the GL surface
 * instead.
 */
package com.bugtags.library.biz;

import android.app.Activity;

import com.bugtags.library.utils.ContextUtils;
import com.bugtags.library.utils.GlFrameCapture;
import com.bugtags.library.utils.PathUtils;
import com.bugtags.library.utils.ViewCapture;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class ScreenshotHelper {

    public interface PathCallback {
        void onCaptured(String imagePath);
    }

    private static PathCallback callback;
    /**
     * Set by requestCapture and cleared by the next onDrawFrame, so each request yields at most
     * one frame capture.
     */
    private static boolean pending;
    /**
     * Becomes true on the first drawn frame and is never reset, so capture uses the GL path for
     * the rest of the process.
     */
    private static boolean ready = false;
    private static String cachedPath;

    public static void capture(Activity activity, PathCallback pathCallback) {
        ScreenshotHelper.callback = pathCallback;

        cachedPath = newImagePath(PathUtils.getScreenshotDir());
        ensureDirectory(cachedPath);

        if (ready) {
            requestCapture();
        } else {
            try {
                File file = new File(cachedPath);
                ViewCapture.captureActivity(activity, file);

                // The callback is cleared after use, so a later frame cannot report the same
                // request again.
                if (null != ScreenshotHelper.callback) {
                    ScreenshotHelper.callback.onCaptured(cachedPath);
                    ScreenshotHelper.callback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void ensureDirectory(String imagePath) {
        File file = new File(imagePath);
        File dir = file.getParentFile();
        if (null != dir && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String newImagePath(String base) {
        File dir = new File(base);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names the file by the current milliseconds: base "/shots" at 1700 ms gives
        // "/shots/1700.jpeg".
        return String.format("%s/%s.jpeg", base, System.currentTimeMillis());
    }

    public static void requestCapture() {
        pending = true;
    }

    public static void onDrawFrame(GL10 gl) {
        ready = true;

        if (pending) {
            pending = false;
            try {
                captureFrame(gl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void captureFrame(GL10 gl) {
        String imagePath = newImagePath(PathUtils.getScreenshotDir());
        int statusBarHeight = ContextUtils.screenHeight;
        GlFrameCapture.save(gl, imagePath, ContextUtils.screenWidth, statusBarHeight);

        if (null != callback) {
            callback.onCaptured(imagePath);
            callback = null;
        }
    }
}
