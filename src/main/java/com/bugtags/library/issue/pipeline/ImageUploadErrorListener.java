/*
 * Logs the failed job together with the error, then tells the callback that the job failed.
 * ApiRequest calls this on the main thread, and never after the request was cancelled.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

/**
 * A job's request got no reply: the job fails.
 */
class ImageUploadErrorListener implements Response.ErrorListener {
    final IssueJob job;
    final IssueJob.JobCallback callback;

    ImageUploadErrorListener(IssueJob job, IssueJob.JobCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("Job failed: ", job, " ", error);
        callback.onJobFailure(job);
    }
}
