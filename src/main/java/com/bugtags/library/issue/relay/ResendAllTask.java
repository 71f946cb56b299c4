/*
 * Reloads every stored issue file on a background thread, resets each issue's status to 0, drops
 * any draft whose image is missing and queues it for sending again. A file that cannot be read or
 * processed has its issue deleted. IssueStorage.resendAll schedules it only when storageDir is
 * set.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.Logger;

import java.io.File;

final class ResendAllTask implements Runnable {
    @Override
    public void run() {
        File path = new File(IssueStorage.storageDir);
        if (!path.exists() || !path.isDirectory()) {
            Logger.error("issue dir not exist!");
        } else {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                // Each file is handled on its own, so one bad file does not stop the others.
                for (File file : files) {
                    Issue issue = new Issue();
                    try {
                        issue.readFromFile(file);
                        issue.setStatus(0);
                        Logger.info("send legacy:", issue);
                        IssueStorage.removeMissingImage(issue);
                        IssueReporter.getInstance().queueIssue(issue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("error detected, delete issue in file:", file);
                        // delete runs on an Issue that may be only partly read from the failing
                        // file.
                        issue.delete();
                    }
                }
            }
        }
    }
}
