/*
 * Runs the report callback registered in BugtagsState when the issue sender goes idle, logging the
 * current thread; exceptions from that callback are printed and do not reach the sender.
 */
package com.bugtags.library.biz;

import com.bugtags.library.issue.relay.IssueSender;
import com.bugtags.library.utils.Logger;

class RelayStartCallback implements IssueSender.IdleCallback {
    final Bootstrap bootstrap;

    RelayStartCallback(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onIdle() {
        Logger.info("Initializer:", Thread.currentThread().toString());
        if (null != BugtagsState.getReportCallback()) {
            try {
                BugtagsState.getReportCallback().run();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
