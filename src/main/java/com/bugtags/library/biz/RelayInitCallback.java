/*
 * Runs the crash callback registered in BugtagsState when the issue reporter signals prepare,
 * logging the current thread; exceptions from that callback are printed and do not reach the
 * reporter.
 */
package com.bugtags.library.biz;

import com.bugtags.library.issue.relay.IssueReporter;
import com.bugtags.library.utils.Logger;

class RelayInitCallback implements IssueReporter.PrepareCallback {
    final Bootstrap bootstrap;

    RelayInitCallback(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onPrepare() {
        Logger.info("Initializer:" + Thread.currentThread().toString());
        if (null != BugtagsState.getCrashCallback()) {
            try {
                BugtagsState.getCrashCallback().run();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

}
