/*
 * Collects free-text log lines in one in-memory buffer, each prefixed with the current time, for
 * example "2020-01-02 03:04:05.678: tag". Static methods use a single lazily created instance.
 * clear swaps in a new buffer and getContent returns a snapshot string.
 */
package com.bugtags.library.issue.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecorder {
    private static LogRecorder instance;

    private final SimpleDateFormat dateFormat;
    private StringBuilder buffer;

    private LogRecorder() {
        buffer = new StringBuilder();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    synchronized private static LogRecorder getInstance() {
        if (instance == null) {
            instance = new LogRecorder();
        }
        return instance;
    }

    public static void append(String tag) {
        getInstance().appendLine(tag);
    }

    public static void clear() {
        // Replaces the builder rather than emptying it, so text returned earlier by getContent is
        // unaffected.
        getInstance().buffer = new StringBuilder();
    }

    public static String getContent() {
        return getInstance().buffer.toString();
    }

    private void appendLine(String tag) {
        buffer.append(dateFormat.format(new Date()));
        buffer.append(": ");
        buffer.append(tag);
        buffer.append("\n");
    }
}
