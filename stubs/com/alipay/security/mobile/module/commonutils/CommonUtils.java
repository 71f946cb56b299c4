// Stand-in for Alipay's device-fingerprint security service: text helpers.
package com.alipay.security.mobile.module.commonutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public class CommonUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The text gzipped, then Base64 encoded. */
    public static String textCompress(String s) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(s.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
