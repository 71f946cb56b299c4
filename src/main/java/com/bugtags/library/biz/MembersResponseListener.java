/*
 * Passes a members response, cast to JsonObject, to Bootstrap.handleSessionData, which stores its
 * data as the members only when ret is 0.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.vender.volley.Response;

class MembersResponseListener implements Response.Listener {
    final Bootstrap bootstrap;

    MembersResponseListener(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onResponse(Object data) {
        onMembersLoaded((JsonObject) data);
    }

    public void onMembersLoaded(JsonObject jsonObject) {
        bootstrap.handleSessionData(jsonObject);
    }
};
