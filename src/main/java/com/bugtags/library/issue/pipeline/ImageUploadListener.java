/*
 * Handles the server's reply to an image upload and decides whether the upload job succeeded. It
 * reads "ret" and either stores "data.key" or the error code in the job before calling back.
 */
package com.bugtags.library.issue.pipeline;

import android.text.TextUtils;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class ImageUploadListener implements Response.Listener<JsonObject> {
    final ImageUploadJob job;
    final IssueJob.JobCallback callback;

    ImageUploadListener(ImageUploadJob job, IssueJob.JobCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override
    public void onResponse(JsonObject jsonObject) {
        Logger.debug("MultipartRequest Succeed: ", jsonObject);
        if (jsonObject.has("ret")) {
            if (jsonObject.getInt("ret") == 0) {
                JsonObject dataObject = jsonObject.getObject("data");
                job.imageKey = dataObject.getString("key");
            } else {
                job.errorCode = jsonObject.getInt("ret");
            }
        }
        // Success is decided only by a non-empty key: {"ret":0,"data":{"key":"k1"}} succeeds,
        // while a reply without "ret", with a non-zero "ret", or with an empty key fails.
        if (!TextUtils.isEmpty(job.imageKey)) {
            callback.onJobSuccess(job);
        } else {
            Logger.error("IssueImageUpload Error! Empty Data!");
            callback.onJobFailure(job);
        }
    }
}
