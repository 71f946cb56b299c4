/*
 * Builds an issue of the given type on a background thread, then hands the reporter and the
 * finished issue to the optional BackPressHandler callback.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.BackPressHandler;
import com.bugtags.library.utils.Logger;

class AsyncBuildTask implements Runnable {
    final int buildType;
    final BackPressHandler callback;
    final IssueReporter reporter;

    AsyncBuildTask(IssueReporter reporter, int buildType, BackPressHandler callback) {
        this.reporter = reporter;
        this.buildType = buildType;
        this.callback = callback;
    }

    @Override
    public void run() {
        Issue issue = reporter.buildIssue(buildType);
        Logger.debug("build issue async succeed:", issue);
        if (callback != null) {
            // The callback runs on the executor thread, not the caller's.
            callback.onRelayEvent(reporter, issue);
        }
    }
}
