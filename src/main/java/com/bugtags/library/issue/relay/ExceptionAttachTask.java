/*
 * Finishes a crash report once a screenshot has been taken. If the file at the given path exists,
 * it becomes the issue's draft and the issue is only saved. Otherwise the issue is sent straight
 * into the upload pipeline.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.biz.ScreenshotHelper;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueDraft;
import com.bugtags.library.issue.log.ExceptionLog;
import com.bugtags.library.utils.Logger;

import java.io.File;

class ExceptionAttachTask implements ScreenshotHelper.PathCallback {
    final IssueReporter reporter;
    final Issue issue;
    final Throwable throwable;

    ExceptionAttachTask(IssueReporter reporter, Issue issue, Throwable throwable) {
        this.reporter = reporter;
        this.issue = issue;
        this.throwable = throwable;
    }

    @Override
    public void onCaptured(String filePath) {
        Logger.info("filePath:", filePath);
        boolean waitAttach = false;
        // A null path or a missing file means no screenshot, and the report goes out without one.
        if (filePath != null && new File(filePath).exists()) {
            IssueDraft draft = new IssueDraft();
            draft.setPath(filePath);
            issue.setDraft(draft);
            waitAttach = true;
        }

        // The exception log is attached before either branch, so both the saved and the sent issue
        // carry it.
        ExceptionLog exceptionLog = new ExceptionLog(throwable);
        issue.getLogs().setExceptionLog(exceptionLog);
        if (waitAttach) {
            // Only saved here; no send is started in this branch.
            issue.save();
        } else {
            reporter.sendToPipeline(issue);
        }
    }
}
