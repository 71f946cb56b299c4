/*
 * Renders the window's decor view into an ARGB bitmap and writes it as a JPEG at quality 85.
 * GlFrameCapture also uses save for GL frames.
 */
package com.bugtags.library.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the activity's window into a JPEG file.
 */
public class ViewCapture {

    public static void captureActivity(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        // A view that has not been laid out has width 0, so the screen size from ContextUtils is
        // used instead; this needs ContextUtils.init to have run first.
        int w = view.getWidth() > 0 ? view.getWidth() : ContextUtils.screenWidth;
        int h = view.getHeight() > 0 ? view.getHeight() : ContextUtils.screenHeight;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, file);
    }

    static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            StreamUtils.closeQuietly(out);
            // The bitmap is recycled even when compression fails, so callers must not use it after
            // save.
            bitmap.recycle();
        }
    }
}
