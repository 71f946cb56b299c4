package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

/**
 * Stores a new issue and hands it to the sender.
 */
class SendIssueTask implements Runnable {
    final IssueReporter reporter;
    final Issue issue;

    SendIssueTask(IssueReporter reporter, Issue issue) {
        this.reporter = reporter;
        this.issue = issue;
    }

    /**
     * Storing and sending are left to the reporter; this task only defers the call.
     */
    @Override
    public void run() {
        reporter.sendToPipeline(issue);
    }
}
