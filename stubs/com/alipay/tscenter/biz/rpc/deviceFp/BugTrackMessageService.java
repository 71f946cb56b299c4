// Stand-in for Alipay's device-fingerprint security service: takes client logs, sent gzipped and
// Base64 encoded (CommonUtils.textCompress); answers {"success":true} for a log it could read and that is not empty.
package com.alipay.tscenter.biz.rpc.deviceFp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class BugTrackMessageService {
    public String logCollect(String compressed) {
        try {
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(compressed)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return "{\"success\":" + (out.toString(StandardCharsets.UTF_8.name()).length() > 0) + "}";
        } catch (Exception e) {
            return "{\"success\":false}";
        }
    }
}
