/*
 * Receives the init response, casts it to JsonObject and hands a non-empty data object to
 * Bootstrap.applySettings; an empty one only logs an error and leaves the current settings
 * unchanged.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class InitResponseListener implements Response.Listener {
    final Bootstrap bootstrap;

    InitResponseListener(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onResponse(Object data) {
        onInitData((JsonObject) data);
    }

    public void onInitData(JsonObject resp) {
        if (resp.getObject("data").size() > 0) {
            bootstrap.applySettings(resp.getObject("data"));
        } else {
            Logger.error("Bugtags Init Error! Empty Data!");
        }
    }
};
