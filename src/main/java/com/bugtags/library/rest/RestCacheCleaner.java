/*
 * clean removes only the kept init data and leaves the passport in place. loadMembers sends a GET
 * to the members path whose reply is not cached.
 */
package com.bugtags.library.rest;

import com.bugtags.library.network.ApiRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestParams;
import com.bugtags.library.vender.volley.Response;

/**
 * Drops the kept settings and loads the app's members again.
 */
public class RestCacheCleaner {

    public static void clean() {
        CacheListener.remove(InitApi.CACHE_KEY);
    }

    public static void loadMembers(Response.Listener listener, Response.ErrorListener errorListener) {
        RequestParams params = new RequestParams.RequestParamsBuilder().setPath("/members").setMethod(0).build();
        ImageLoader2.addRequest(new ApiRequest(params, listener, errorListener));
    }
}
