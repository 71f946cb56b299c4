/*
 * Keeps one lazily made shared instance whose two-thread pool serves both API requests and image
 * loads, so at most two run at once. addRequest fixes the config in use when the request is
 * queued, and the request posts its own result to the main thread. load fetches and decodes a
 * bitmap on the pool and sets it on the view on the main thread. resolve rewrites urls when the
 * server system property is set.
 */
package com.bugtags.library.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bugtags.library.utils.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the API requests and loads images for views, on two worker threads. The system property
 * "bugtags.server" (e.g. http://127.0.0.1:8080), when set, replaces the scheme, host and port of
 * every url; the path is kept.
 */
public class ImageLoader2 {
    private static ImageLoader2 instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Until setConfig or init runs, requests use a config with no base url and an empty header
     * map.
     */
    private RequestConfig config = new RequestConfig.Builder().build();

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public static void init(Context context, RequestConfig config) {
        getInstance().setConfig(config);
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    public static void addRequest(final ApiRequest request) {
        final ImageLoader2 loader = getInstance();
        // The config is read at queue time, so a setConfig after addRequest does not change
        // requests that are already queued.
        final RequestConfig config = loader.config;
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                request.perform(config);
            }
        });
    }

    public static void load(final ImageView view, String url) {
        final String target = resolve(url);
        final ImageLoader2 loader = getInstance();
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(target).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Data that does not decode leaves the view as it is; any failure is only
                    // logged.
                    if (bitmap != null) {
                        loader.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.error("Load image failed: ", target, " ", e);
                }
            }
        });
    }

    static String resolve(String url) {
        String server = System.getProperty("bugtags.server");
        int start = url == null ? -1 : url.indexOf("://");
        // A null url, a url without "://" or an unset or empty property returns the url unchanged.
        if (server == null || server.length() == 0 || start < 0) {
            return url;
        }
        // The search for the path starts three characters past "://" so the host is skipped. With
        // no '/' after the host the result is the server value alone; otherwise the path and query
        // are appended, e.g. a path of /v1/init gives server + "/v1/init".
        int end = url.indexOf('/', start + 3);
        return server + (end < 0 ? "" : url.substring(end));
    }
}
