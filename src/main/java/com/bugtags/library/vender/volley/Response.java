package com.bugtags.library.vender.volley;

/**
 * Callbacks for a server reply: the parsed body, or the error that stopped it.
 */
public class Response {

    public interface Listener<T> {
        /**
         * Called with the parsed body once a reply arrives.
         */
        void onResponse(T response);
    }

    public interface ErrorListener {
        /**
         * Called in place of onResponse when the request fails.
         */
        void onErrorResponse(VolleyError error);
    }
}
