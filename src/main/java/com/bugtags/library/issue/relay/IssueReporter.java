/*
 * Singleton that turns feedback, caught exceptions and crashes into Issue objects and starts their
 * delivery. buildIssue runs the optional PrepareCallback, then fills in a new id, type, SDK
 * version, environment and system info, and a storage path. sendToPipeline saves the issue and
 * queues it on IssueSender. Most public entry points do their work on AsyncExecutor.
 * reportException and reportUncaught run on the calling thread, because the process may be about
 * to end.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.issue.EnvironmentInfo;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.SystemInfo;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.log.ExceptionLog;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.BackPressHandler;
import com.bugtags.library.utils.Logger;

public class IssueReporter {

    /**
     * When set, and crash screenshots are enabled in BugtagsState, crash reports wait for a
     * screenshot through ExceptionAttachTask.
     */
    private CrashHandler.AppendixCallback appendixHandler;
    private PrepareCallback prepareCallback;

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * once, lazily, without explicit locking.
     */
    private static class IssueReporterHolder {
        private static final IssueReporter INSTANCE = new IssueReporter();
    }

    public static IssueReporter getInstance() {
        return IssueReporterHolder.INSTANCE;
    }

    public void setPrepareCallback(PrepareCallback prepareCallback) {
        this.prepareCallback = prepareCallback;
    }

    public void setAppendixHandler(CrashHandler.AppendixCallback appendixHandler) {
        this.appendixHandler = appendixHandler;
    }

    public void sendIssue(Issue issue) {
        AsyncExecutor.execute(new SendIssueTask(this, issue));
    }

    public void buildIssueAsync(int typeCode, BackPressHandler callback) {
        AsyncExecutor.execute(new AsyncBuildTask(this, typeCode, callback));
    }

    public void sendFeedback(String content) {
        // A null feedback is only logged and nothing is sent.
        if (content == null) {
            Logger.error("Feedback content should not be null!");
        } else {
            AsyncExecutor.execute(new FeedbackTask(this, content));
        }
    }

    public void reportException(Throwable ex) {
        // Errors are printed and swallowed, so reporting a caught exception never throws into the
        // caller.
        try {
            Issue issue = buildIssue(3);
            ExceptionLog exceptionLog = new ExceptionLog(ex);
            issue.getLogs().setExceptionLog(exceptionLog);
            sendToPipeline(issue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by CrashHandler on the crashing thread before it kills the process.
     */
    public void reportUncaught(Thread thread, Throwable ex) {
        try {
            Issue issue = buildIssue(3);
            Logger.debug("mExceptionAppendixHandler:", appendixHandler);
            if (BugtagsState.isCrashWithScreenshot() && appendixHandler != null) {
                // With screenshots on, sending is left to ExceptionAttachTask once the screenshot
                // path arrives.
                appendixHandler.onAppend(new ExceptionAttachTask(this, issue, ex));
            } else {
                ExceptionLog exceptionLog = new ExceptionLog(ex);
                issue.getLogs().setExceptionLog(exceptionLog);
                sendToPipeline(issue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Issue buildIssue(int typeCode) {
        try {
            Logger.debug("pid:" + Thread.currentThread(), prepareCallback);
            // Failures in the prepare hook are printed and swallowed, so an issue is still built.
            if (prepareCallback != null) {
                prepareCallback.onPrepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Issue issue = new Issue();
        issue.setId(IssueStorage.generateId());
        issue.setType(typeCode);
        issue.setSdkVersion(BugtagsState.getSdkVersion());

        // The environment object comes from LocationTracker and collect() is called on it before
        // it is attached.
        EnvironmentInfo environment = LocationTracker.getInstance().getIssueReporter();
        environment.collect();
        issue.setEnvironmentInfo(environment);

        SystemInfo system = new SystemInfo();
        system.collect();
        issue.setSystemInfo(system);

        // The path comes from IssueStorage.newIssuePath, so prepareStorage should have been called
        // first.
        issue.setFilePath(IssueStorage.newIssuePath());
        return issue;
    }

    public void queueIssue(Issue issue) {
        AsyncExecutor.execute(new QueueIssueTask(this, issue));
    }

    final void sendToPipeline(Issue issue) {
        try {
            // Saving comes before sending, so a stored copy exists while the upload runs; if
            // either step throws, the issue's stored data is deleted.
            issue.save();
            IssueSender.getInstance().send(issue);
        } catch (Exception e) {
            issue.delete();
            e.printStackTrace();
        }
    }

    public interface PrepareCallback {
        void onPrepare();
    }
}
