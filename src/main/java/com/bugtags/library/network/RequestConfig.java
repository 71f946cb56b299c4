/*
 * Holds the base url and the header map, built through its Builder. The map is kept by reference,
 * so later changes to a map passed to setHeaders still reach requests.
 */
package com.bugtags.library.network;

import java.util.HashMap;

/**
 * Where requests go and the headers each one carries.
 */
public class RequestConfig {
    private final String baseUrl;
    private final HashMap headers;

    private RequestConfig(String baseUrl, HashMap headers) {
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public static class Builder {
        private String baseUrl;
        /**
         * The default is an empty map, so a config built without headers sends none.
         */
        private HashMap headers = new HashMap();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHeaders(HashMap headers) {
            this.headers = headers;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(baseUrl, headers);
        }
    }
}
