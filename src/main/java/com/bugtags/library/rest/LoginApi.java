package com.bugtags.library.rest;

import com.bugtags.library.network.ApiRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestParams;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.vender.volley.Response;

/**
 * Login and logout; the login reply (the passport: token, user, members) is kept for the next
 * start.
 */
public class LoginApi {
    static final String CACHE_KEY = "x-com.bugtags.library-passport";

    public static JsonObject getCachedPassport() {
        return CacheListener.read(CACHE_KEY);
    }

    /**
     * Captcha and its token are sent only when given.
     */
    public static ApiRequest requestLogin(String username, String password, String captcha, String captchaToken,
                                          Response.Listener listener, Response.ErrorListener errorListener) {
        // POST, so the password goes in the form body rather than the url.
        RequestParams params = new RequestParams.RequestParamsBuilder().setPath("/login").setMethod(1).build();
        ApiRequest request = new ApiRequest(params, new CacheListener(CACHE_KEY, listener), errorListener);
        request.addParam("username", username);
        request.addParam("password", password);
        request.addParam("captcha", captcha);
        request.addParam("captcha_token", captchaToken);
        ImageLoader2.addRequest(request);
        // Returned already queued, so the caller can cancel delivery of the reply.
        return request;
    }

    /**
     * Forgets the kept passport and ends its session on the server.
     */
    public static void reset() {
        // Read before it is removed, because the logout token comes from the kept passport.
        JsonObject passport = getCachedPassport();
        CacheListener.remove(CACHE_KEY);
        // Without a kept passport that has a data object there is no token, so no logout is sent.
        if (passport != null && passport.getObject("data") != null) {
            RequestParams params = new RequestParams.RequestParamsBuilder().setPath("/logout").setMethod(1).build();
            // No listeners, so the reply is ignored; the local passport is gone whatever the
            // server answers.
            ApiRequest request = new ApiRequest(params, null, null);
            request.addParam("access_token", passport.getObject("data").getString("access_token"));
            ImageLoader2.addRequest(request);
        }
    }
}
