/*
 * Holds one report, persists it as JSON at filePath and drives its sending as a JobAssigner.
 * nextJob picks the next step, and startJob, completeJob and failJob record the outcome in status
 * and in the stored file. A draft with a path but no image key first yields an ImageUploadJob. Its
 * key is then saved, so after readFromFile the upload is not repeated. IssueCreateJob is returned
 * until one completes, which sets created and deletes the file; from then on nextJob returns null.
 */
package com.bugtags.library.issue;

import android.text.TextUtils;

import com.bugtags.library.issue.log.IssueLogs;
import com.bugtags.library.issue.pipeline.ImageUploadJob;
import com.bugtags.library.issue.pipeline.IssueCreateJob;
import com.bugtags.library.issue.pipeline.IssueJob;
import com.bugtags.library.issue.pipeline.JobAssigner;
import com.bugtags.library.issue.relay.IssueStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A report (type 1 tagged screenshot, 3 exception, 4 feedback) and the jobs that send it: the
 * screenshot upload while it has no image key, then the create. Status 0 waits, 1 is sending, 2
 * failed; the stored file is removed once the server has the issue.
 */
public class Issue extends JobAssigner {
    private String id;
    private int type;
    private String sdkVersion;
    private int status;
    private String feedback;
    private JSONObject environment = new JSONObject();
    private JSONObject system = new JSONObject();
    private IssueLogs logs = new IssueLogs();
    private IssueDraft draft;
    private String filePath;
    /**
     * Held in memory only and not written by toJson; once true, nextJob hands out no more jobs.
     */
    private boolean created;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setEnvironmentInfo(EnvironmentInfo environmentInfo) {
        this.environment = environmentInfo.toJson();
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.system = systemInfo.toJson();
    }

    public IssueLogs getLogs() {
        return logs;
    }

    public void setDraft(IssueDraft draft) {
        this.draft = draft;
    }

    public IssueDraft getDraft() {
        return draft;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Writes the whole current state to filePath, which setFilePath or readFromFile supply.
     */
    public void save() {
        try {
            IssueStorage.writeFile(toJson().toString(), filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a path; whether the file was really removed is not checked.
     */
    public void delete() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    public void readFromFile(File file) throws IOException, JSONException {
        // Kept so that later save and delete act on the same file that was read.
        filePath = file.getPath();
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // Only id is required; getString throws if it is absent, while missing type and status
        // read as 0 and missing feedback reads as null.
        id = json.getString("id");
        type = json.optInt("type");
        sdkVersion = json.optString("sdk_version");
        status = json.optInt("status");
        feedback = json.optString("feedback", null);
        environment = json.optJSONObject("environment");
        system = json.optJSONObject("system");
        logs = IssueLogs.fromJson(json.optJSONObject("logs"));
        JSONObject draftJson = json.optJSONObject("draft");
        // An absent draft stays null, so nextJob then goes straight to the create job.
        draft = draftJson == null ? null : IssueDraft.fromJson(draftJson);
    }

    public JSONObject toJson() throws JSONException {
        // org.json drops a key whose value is null, so a null feedback or draft is left out of the
        // file and reads back as null.
        return new JSONObject().put("id", id).put("type", type).put("sdk_version", sdkVersion)
                .put("status", status).put("feedback", feedback).put("environment", environment)
                .put("system", system).put("logs", logs.toJson())
                .put("draft", draft == null ? null : draft.toJson());
    }

    @Override
    public IssueJob nextJob() {
        // For example, a draft with path "shot.png" and no key gives an upload; once the key is
        // set, the create job follows.
        if (draft != null && !TextUtils.isEmpty(draft.getPath()) && TextUtils.isEmpty(draft.getImageKey())) {
            return new ImageUploadJob(this, draft);
        }
        return created ? null : new IssueCreateJob(this);
    }

    @Override
    public void startJob(IssueJob job) {
        // Set for both job kinds, so status 1 alone does not tell which step is running.
        status = 1;
    }

    @Override
    public void completeJob(IssueJob job) {
        if (job instanceof ImageUploadJob) {
            // The key is copied into the draft before saving, so the stored file already records
            // the finished upload.
            draft.setImageKey(((ImageUploadJob) job).getImageKey());
            save();
        } else {
            created = true;
            delete();
        }
    }

    @Override
    public void failJob(IssueJob job) {
        // Saved so that a failure shown as status 2 survives in the file along with any image key
        // already stored.
        status = 2;
        save();
    }

    @Override
    public String toString() {
        return "Issue " + id + " type " + type + " status " + status;
    }
}
