/*
 * Runs one HTTP call on a worker thread. perform builds the url from the config's base url and the
 * path, puts the fields in the query for method 0 or in a body for any other method, sends the
 * config's headers and parses the reply text as JSON. The parsed reply or a VolleyError is posted
 * to the main thread, where the cancel flag is checked at delivery time. Subclasses change only
 * how the body is written, through writeBody.
 */
package com.bugtags.library.network;

import android.os.Handler;
import android.os.Looper;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.StreamUtils;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API call with form fields. Runs on the loader's worker threads; the parsed JSON reply or
 * the error is handed to the listeners on the main thread, unless the request was cancelled.
 */
public class ApiRequest {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RequestParams params;
    private final Response.Listener listener;
    private final Response.ErrorListener errorListener;
    /**
     * The LinkedHashMap keeps fields in the order of addParam calls, so both the encoded text and
     * multipart parts follow that order. A repeated name replaces the value and keeps its first
     * position.
     */
    protected final HashMap<String, String> fields = new LinkedHashMap<>();
    /**
     * Volatile, so a cancel from any thread is seen by the posted delivery. Cancelling does not
     * stop a call in flight; it only keeps the result from the listeners.
     */
    private volatile boolean canceled;

    public ApiRequest(RequestParams params, Response.Listener listener, Response.ErrorListener errorListener) {
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void addParam(String name, String value) {
        // A null value is dropped, so optional fields such as a missing captcha are not sent at
        // all.
        if (value != null) {
            fields.put(name, value);
        }
    }

    public void cancel() {
        canceled = true;
    }

    void perform(RequestConfig config) {
        try {
            String url = ImageLoader2.resolve(config.getBaseUrl() + params.path);
            // With method 0 the fields go into the query string; an empty field map adds no '?'.
            if (params.method == 0 && !fields.isEmpty()) {
                url += "?" + encodeFields();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            for (Object key : config.getHeaders().keySet()) {
                Object value = config.getHeaders().get(key);
                // Headers with null values are skipped; keys and values are sent through toString.
                if (value != null) {
                    connection.setRequestProperty(key.toString(), value.toString());
                }
            }
            if (params.method != 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                writeBody(connection);
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null when there
            // is no body. An error code whose body parses still goes to the success listener.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject reply = in == null ? null : JsonObject.parse(read(in));
            if (reply == null) {
                // With no stream or no parsed reply, the error carries only the status code, e.g.
                // "HTTP 500".
                deliverError(new VolleyError("HTTP " + code));
            } else {
                deliver(reply);
            }
        } catch (IOException e) {
            // Connection and read failures, timeouts included, reach the error listener wrapped in
            // a VolleyError.
            deliverError(new VolleyError(e));
        }
    }

    protected void writeBody(HttpURLConnection connection) throws IOException {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(encodeFields().getBytes("UTF-8"));
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Joins URL-encoded pairs with '&'. For example, fields a="x y" and b="1&2" give
     * "a=x+y&b=1%262".
     */
    private String encodeFields() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Reads until end of stream, closes the input even on failure and decodes the bytes as UTF-8.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return out.toString("UTF-8");
    }

    private void deliver(final JsonObject reply) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Either listener may be null, as for a logout request, and the result is then
                // dropped.
                if (!canceled && listener != null) {
                    listener.onResponse(reply);
                }
            }
        });
    }

    private void deliverError(final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled && errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }
}
