/*
 * Manages the directory where issues are stored. It creates ids and file paths, writes files, and
 * schedules background resends of stored issues. storageDir is shared static state that
 * prepareStorage sets and that the resend tasks read. It is null until preparation succeeds, and
 * most methods refuse to work while it is null.
 */
package com.bugtags.library.issue.relay;

import android.text.TextUtils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueDraft;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.StreamUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class IssueStorage {
    static String storageDir;

    public static String generateId() {
        // Ids look like "android_" followed by a random UUID.
        return String.format("%s_%s", "android", UUID.randomUUID().toString());
    }

    public static void prepareStorage(String dir) {
        storageDir = dir;
        File path = new File(storageDir);
        // mkdirs returns false if the directory already exists, so success is judged by exists()
        // afterwards; on failure the directory is cleared to null.
        path.mkdirs();
        if (!path.exists()) {
            Logger.warn("Prepare issue storage failed");
            storageDir = null;
        }
    }

    public static void resendAll() {
        if (storageDir == null) {
            Logger.error("Issue storage resendAll failed, dir == null");
        } else {
            Logger.info("resendAll:");
            AsyncExecutor.execute(new ResendAllTask());
        }
    }

    static void removeMissingImage(Issue issue) {
        IssueDraft draft = issue.getDraft();
        if (draft != null) {
            String path = draft.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A draft whose image file no longer exists is dropped, so a resend does not try
                // to upload a missing file; drafts with empty paths are left alone.
                if (!file.exists()) {
                    Logger.debug("remove image from issue");
                    issue.setDraft(null);
                }
            }
        }
    }

    public static void resendFailed() {
        if (storageDir == null) {
            Logger.error("Issue storage resendAll failed, dir == null");
        } else {
            Logger.info("try resend:");
            AsyncExecutor.execute(new ResendErrorTask());
        }
    }

    public static String newIssuePath() {
        // Names the file after the current time in milliseconds, such as "<dir>/1234"; there is no
        // null check here, so an unprepared storage gives a path starting with "null/".
        return String.format("%s/%d", storageDir, System.currentTimeMillis());
    }

    public static void writeFile(String content, String path) {
        // Only checks that storage is prepared; the target path itself may be anywhere.
        if (storageDir == null) {
            Logger.error("Issue storage write failed, dir == null");
        } else {
            FileWriter fileWriter = null;
            try {
                File file = new File(path);
                // Parent directories are created on demand; the writer is closed in finally even
                // when writing fails.
                file.getParentFile().mkdirs();
                Logger.info(file.getAbsolutePath());
                fileWriter = new FileWriter(file);
                fileWriter.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(fileWriter);
            }
        }
    }
}
