package com.bugtags.library.vender.volley;

/**
 * A request that got no usable reply: no connection, an HTTP error or a body that is not JSON.
 */
public class VolleyError extends Exception {

    /**
     * For failures described in words.
     */
    public VolleyError(String message) {
        super(message);
    }

    /**
     * For failures caused by another exception, which is kept as the cause.
     */
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
