package com.bugtags.library.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the current GL frame and writes it as a JPEG; GL rows run bottom-up and its colours are
 * RGBA, so rows are flipped and red and blue swapped.
 */
public class GlFrameCapture {

    public static void save(GL10 gl, String path, int width, int height) {
        // Two int arrays of width times height are held at once. At 1080x1920 that is about 8 MB
        // each.
        int[] pixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] flipped = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                // Red sits in the low byte and blue in the third byte. 0xFF112233 becomes
                // 0xFF332211, and alpha and green stay put. The & 0xff drops the sign bits that >>
                // brings in.
                int rb = ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
                // GL row 0 is the bottom row, so it is written to row height - 1.
                flipped[(height - y - 1) * width + x] = (p & 0xff00ff00) | rb;
            }
        }
        try {
            ViewCapture.save(Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888), new File(path));
        } catch (Exception e) {
            // A failed write is only logged. Callers are not told.
            Logger.error("GL capture failed: ", e);
        }
    }
}
