// Stand-in for Alipay's device-fingerprint security service: takes device data reports and keeps them
// in memory by device (apdid); a device that has none yet is given a new apdid. A report without
// data fails.
package com.alipay.tscenter.biz.rpc.vkeydfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceDataReportService {
    static final Map<String, Map<String, String>> devices = new HashMap<String, Map<String, String>>();

    public DeviceDataReportResult reportData(DeviceDataReportRequest request) {
        DeviceDataReportResult result = new DeviceDataReportResult();
        if (request.dataMap == null || request.dataMap.isEmpty()) {
            return result;
        }
        String apdid = request.apdid;
        if (apdid == null || apdid.trim().isEmpty()) {
            apdid = UUID.randomUUID().toString().replace("-", "");
        }
        synchronized (devices) {
            devices.put(apdid, new HashMap<String, String>(request.dataMap));
        }
        result.success = true;
        result.apdid = apdid;
        return result;
    }
}
