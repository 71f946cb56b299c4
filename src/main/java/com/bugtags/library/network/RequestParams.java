/*
 * Built with RequestParamsBuilder, whose defaults are an empty path and method 0. ApiRequest sends
 * any method other than 0 as POST.
 */
package com.bugtags.library.network;

/**
 * Path under the API base url and method (0 GET, 1 POST) of one request.
 */
public class RequestParams {
    final String path;
    final int method;

    private RequestParams(String path, int method) {
        this.path = path;
        this.method = method;
    }

    public static class RequestParamsBuilder {
        private String path = "";
        private int method;

        public RequestParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public RequestParamsBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(path, method);
        }
    }
}
