/*
 * Installs itself once as the process-wide default uncaught-exception handler, wrapping whatever
 * handler was there before. It forwards each crash to every registered IssueReporter, then to the
 * previous handler, then kills the process. register and unregister share the one installed
 * instance, and the original handler is restored when the last reporter is removed.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.biz.ScreenshotHelper;
import com.bugtags.library.issue.relay.IssueReporter;

import java.util.Set;
import java.util.WeakHashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was installed before this one; may be null, in which case the trace is
     * printed to stderr instead.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Reporters are weak keys, so a reporter that is otherwise unreferenced drops out; the value
     * true is never read.
     */
    WeakHashMap listeners = new WeakHashMap();

    public CrashHandler(Thread.UncaughtExceptionHandler handler) {
        defaultHandler = handler;
    }

    public static void register(IssueReporter reporter) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler currentHandler;
        // A second register call reuses the installed instance rather than chaining another
        // wrapper.
        if (handler instanceof CrashHandler) {
            currentHandler = (CrashHandler) handler;
        } else {
            currentHandler = new CrashHandler(handler);
            Thread.setDefaultUncaughtExceptionHandler(currentHandler);
        }
        currentHandler.listeners.put(reporter, true);
    }

    public static void unregister(IssueReporter reporter) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler instanceof CrashHandler) {
            CrashHandler currentHandler = (CrashHandler) handler;
            currentHandler.listeners.remove(reporter);
            if (currentHandler.listeners.size() == 0) {
                Thread.setDefaultUncaughtExceptionHandler(currentHandler.defaultHandler);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        for (IssueReporter reporter : (Set<IssueReporter>) listeners.keySet()) {
            reporter.reportUncaught(thread, ex);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            System.err.printf("Exception in thread \"%s\" \n", thread.getName());
            ex.printStackTrace(System.err);
        }

        // The process is ended here even if the previous handler returned, so no code runs after a
        // crash is reported.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Receives a PathCallback and later hands it a screenshot path; IssueReporter passes an
     * ExceptionAttachTask through it.
     */
    public interface AppendixCallback {
        void onAppend(ScreenshotHelper.PathCallback callback);
    }
}
