package com.bugtags.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.relay.IssueReporter;
import com.bugtags.library.utils.PathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

/**
 * A crash caught while the service is unreachable is written to a file first, then relayed at a
 * later start.
 */
public class BugtagsCrashTest extends BugtagsTestBase {

    @Test
    public void crashIsStoredWithItsLogAndSentAtTheNextStart() throws Exception {
        // The server is shared by every test in the JVM, so only the issues added after this count
        // are checked.
        int sent = server.issues().size();
        started();
        resumeActivity();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // the crash comes while the service cannot be reached (the process then dies)
        System.setProperty("bugtags.server", "http://127.0.0.1:1");
        Thread thread = new Thread("worker");
        // what the registered CrashHandler does for its reporter before it ends the process
        IssueReporter.getInstance().reportUncaught(thread, new IllegalStateException("boom"));
        // Exactly one file in the issue directory means the crash was stored once.
        File[] stored = new File(PathUtils.getIssueDir()).listFiles();
        assertEquals(1, stored.length);
        // The stored file is written again after it first appears, so this waits for status 2
        // instead of reading it at once.
        waitFor(() -> read(stored[0]).contains("\"status\":2"));
        assertTrue(read(stored[0]).contains("boom"));

        // next start, the service is reachable: the stored crash goes and its file is removed
        System.setProperty("bugtags.server", server.getBase());
        Bugtags.start("", app(), 2);
        started();
        waitFor(() -> server.issues().size() == sent + 1 && !stored[0].exists());
        Map<String, Object> issue = server.issues().get(sent);
        // Numbers come back from the parsed JSON as doubles, hence 3.0.
        assertEquals(3.0, issue.get("type"));
        Map<String, Object> exception = (Map<String, Object>) ((Map<String, Object>) issue.get("logs")).get("exception");
        assertEquals("java.lang.IllegalStateException", exception.get("name"));
        assertTrue(exception.get("stack").toString().contains("crashIsStoredWithItsLogAndSentAtTheNextStart"));
    }

    /**
     * Any read failure gives "", so a file that is gone makes a contains check false instead of
     * throwing.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
