package com.bugtags.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the library's background tasks one after another on a single worker thread.
 */
public class AsyncExecutor {
    /**
     * One static thread for the life of the process. Tasks run in the order they are given, so a
     * slow task holds back every task after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
