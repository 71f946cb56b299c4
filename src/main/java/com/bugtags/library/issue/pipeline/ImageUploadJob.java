/*
 * Uploads an issue's screenshot file as one step of the issue's job chain. execute sends a
 * multipart request with a "snapshot" type and the file at the draft's path. Success or failure is
 * reported to the given JobCallback through ImageUploadListener or ImageUploadErrorListener. The
 * listener stores the returned key or error code in the job's fields, and the sender reads them
 * through the getters.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueDraft;
import com.bugtags.library.network.MultipartRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestParams;

import java.io.File;

public class ImageUploadJob extends IssueJob {
    private IssueDraft issue;
    /**
     * Filled by ImageUploadListener from the server's "data.key" when "ret" is 0; stays null
     * otherwise.
     */
    String imageKey;
    /**
     * The server's non-zero "ret" value, written by ImageUploadListener; stays 0 when no error
     * code came back.
     */
    int errorCode;

    public ImageUploadJob(Issue owner, IssueDraft issue) {
        super(owner);
        this.issue = issue;
    }

    @Override
    public void execute(JobCallback callback) {
        // A skipped job returns without sending a request or calling the callback.
        if (!isSkipped()) {
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setPath("/files/upload")
                    .setMethod(1)
                    .build();
            MultipartRequest request = new MultipartRequest(requestParams,
                    new ImageUploadListener(this, callback),
                    new ImageUploadErrorListener(this, callback));
            request.addParam("type", "snapshot");
            request.addFile("file", new File(issue.getPath()));
            // The request is only queued here, so the outcome always arrives later through the
            // listeners.
            ImageLoader2.addRequest(request);
        }
    }

    public String getImageKey() {
        return imageKey;
    }

    public IssueDraft getIssue() {
        return issue;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
