/*
 * Builds a POST to the issues path that carries the issue's JSON text as the "issue" field, then
 * queues it on the loader's worker threads. The create listener handles the reply, and
 * ImageUploadErrorListener turns a failed request into a job failure.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.network.ApiRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestParams;

import org.json.JSONException;

/**
 * Sends the issue, as JSON in the "issue" field, to be created on the server.
 */
public class IssueCreateJob extends IssueJob {
    private final Issue issue;

    public IssueCreateJob(Issue issue) {
        super(issue);
        this.issue = issue;
    }

    @Override
    public void execute(JobCallback callback) {
        RequestParams params = new RequestParams.RequestParamsBuilder().setPath("/issues").setMethod(1).build();
        ApiRequest request = new ApiRequest(params, new IssueCreateListener(this, callback, issue),
                new ImageUploadErrorListener(this, callback));
        try {
            request.addParam("issue", issue.toJson().toString());
        } catch (JSONException e) {
            // If the issue cannot be turned into JSON, the job fails at once and no request is
            // queued.
            callback.onJobFailure(this);
            return;
        }
        ImageLoader2.addRequest(request);
    }
}
