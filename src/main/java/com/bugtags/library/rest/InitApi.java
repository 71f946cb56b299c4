/*
 * Fetches the init data with a GET and keeps each reply whose ret is 0 through CacheListener under
 * CACHE_KEY. getCachedInitData reads that copy back: it is null before the first kept reply and
 * after RestCacheCleaner.clean.
 */
package com.bugtags.library.rest;

import com.bugtags.library.network.ApiRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestParams;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.vender.volley.Response;

/**
 * The app's settings and members from the server, kept for the next start.
 */
public class InitApi {
    static final String CACHE_KEY = "x-com.bugtags.library-init";

    public static JsonObject getCachedInitData() {
        return CacheListener.read(CACHE_KEY);
    }

    public static void fetchInitData(Response.Listener listener, Response.ErrorListener errorListener) {
        RequestParams params = new RequestParams.RequestParamsBuilder().setPath("/init").setMethod(0).build();
        ImageLoader2.addRequest(new ApiRequest(params, new CacheListener(CACHE_KEY, listener), errorListener));
    }
}
