/*
 * Reloads stored issue files on a background thread and queues for resending only those whose
 * status is 2. Each one is reset to status 0 and has any missing image draft removed first. Files
 * that fail to load or process have their issue deleted. IssueStorage.resendFailed schedules it
 * only when storageDir is set.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.Logger;

import java.io.File;

final class ResendErrorTask implements Runnable {
    @Override
    public void run() {
        File path = new File(IssueStorage.storageDir);
        if (!path.exists() || !path.isDirectory()) {
            Logger.error("issue dir not exist!");
        } else {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    Issue issue = new Issue();
                    try {
                        issue.readFromFile(file);
                        // Issues with any other status are read but left untouched.
                        if (issue.getStatus() == 2) {
                            issue.setStatus(0);
                            IssueStorage.removeMissingImage(issue);
                            Logger.info("send legacy error:", issue);
                            IssueReporter.getInstance().queueIssue(issue);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("error detected, delete issue in file:", file);
                        // A file that fails to read is deleted even when its status was never
                        // checked.
                        issue.delete();
                    }
                }
            }
        }
    }
}
