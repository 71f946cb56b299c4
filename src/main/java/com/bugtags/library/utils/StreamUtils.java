/*
 * Closes any Closeable, accepts null, and ignores any exception that close throws.
 */
package com.bugtags.library.utils;

import java.io.Closeable;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
