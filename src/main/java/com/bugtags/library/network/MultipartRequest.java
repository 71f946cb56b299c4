/*
 * Writes the fields and then the files as multipart/form-data parts. The body is written only for
 * a method other than 0; with method 0 the fields go to the query and the files are not sent.
 */
package com.bugtags.library.network;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.StreamUtils;
import com.bugtags.library.vender.volley.Response;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST sent as multipart/form-data, with fields and files.
 */
public class MultipartRequest extends ApiRequest {
    /**
     * Files are sent in the order they were added; a repeated name replaces the earlier file.
     */
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public MultipartRequest(RequestParams params, Response.Listener<JsonObject> listener, Response.ErrorListener errorListener) {
        super(params, listener, errorListener);
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        // The boundary is made from the current time in milliseconds.
        String boundary = "----bugtags" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Each field becomes its own part with its name and raw value.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // File bytes are copied as they are. An unreadable file throws IOException, which
                // perform delivers as an error.
                Files.copy(file.getValue().toPath(), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary ends with "--" after the last part.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }
}
