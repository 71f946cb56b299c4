// Stand-in for Alipay's device-fingerprint security service: a device data report; a device without
// an apdid (device id) yet gets one.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

import java.util.Map;

public class DeviceDataReportRequest {
    public String apdid;
    public Map<String, String> dataMap;
}
