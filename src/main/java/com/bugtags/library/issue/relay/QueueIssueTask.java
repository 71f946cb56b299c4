package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

/**
 * Hands an issue that is already stored to the sender.
 */
class QueueIssueTask implements Runnable {
    final Issue issue;

    QueueIssueTask(IssueReporter reporter, Issue issue) {
        this.issue = issue;
    }

    /**
     * The issue is not stored again here; it goes straight to the sender.
     */
    @Override
    public void run() {
        IssueSender.getInstance().send(issue);
    }
}
