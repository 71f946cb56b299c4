/*
 * Builds a type 4 issue on a background thread, attaches the feedback text and sends it into the
 * upload pipeline.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

class FeedbackTask implements Runnable {
    final IssueReporter reporter;
    final String content;

    FeedbackTask(IssueReporter reporter, String content) {
        this.reporter = reporter;
        this.content = content;
    }

    @Override
    public void run() {
        Issue issue = reporter.buildIssue(4);
        issue.setFeedback(content);
        reporter.sendToPipeline(issue);
    }
}
