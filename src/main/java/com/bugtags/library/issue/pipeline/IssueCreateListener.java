/*
 * Handles the server's reply to creating an issue and reports the job's result to the callback. A
 * zero "ret" is success. Four specific codes count as failures after which the stored issue is
 * deleted. Any other code, or no "ret" at all, is a plain failure that leaves the issue stored.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class IssueCreateListener implements Response.Listener<JsonObject> {
    final IssueCreateJob job;
    final IssueJob.JobCallback callback;
    final Issue issue;

    IssueCreateListener(IssueCreateJob job, IssueJob.JobCallback callback, Issue issue) {
        this.job = job;
        this.callback = callback;
        this.issue = issue;
    }

    @Override
    public void onResponse(JsonObject result) {
        Logger.debug("In onResponse: ", result);
        if (result.has("ret")) {
            final int ret = result.getInt("ret");
            if (ret == 0) {
                // Only ret 0 counts as success.
                callback.onJobSuccess(job);
            } else if (ret == 100401 || ret == 100505 || ret == 100301 || ret == 100303) {
                callback.onJobFailure(job);
                Logger.error("ERROR_CREATE_REPEAT Remove: call ", callback);
                issue.delete();
            } else {
                // Other non-zero codes keep the stored issue, so a later resend can pick it up
                // again.
                callback.onJobFailure(job);
            }
        } else {
            Logger.error("IssueCreate Error! ");
            callback.onJobFailure(job);
        }
    }
}
