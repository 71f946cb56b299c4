/*
 * Holds fixed configuration: whether a debugger was attached when the class loaded, the server
 * environment to use, and helpers that append resize parameters to an image URL.
 */
package com.bugtags.library.biz;

import android.os.Debug;

public class AppConfig {
    public static final boolean isNotDebugging = !Debug.isDebuggerConnected();

    public static Environment2 environment = Environment2.PRODUCTION;

    public enum Environment2{
        PRODUCTION("https://bugtags.com", "online");

        private String host;
        private String channel;

        Environment2(String host, String channel) {
            this.host = host;
            this.channel = channel;
        }

        public String getHost() {
            return host;
        }
    }

    public static String buildThumbnailUrl(String url, int w, int h) {
        return String.format("%s@1e_%dw_%dh_1c_0i_1o_85Q_1x.jpg", url, w, h);
    }

    public static String buildSquareThumbnailUrl(String url, int w) {
        return buildThumbnailUrl(url, w, w);
    }
}
