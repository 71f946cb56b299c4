// Stand-in for Alipay's device-fingerprint security service: sends one device data report and hands
// the answer to DeviceFpClient.lastReport, which the client waits for; a report that fails to go
// answers a failed result, so the wait ends.
package com.alipay.security.mobile.module.rpc;

import com.alipay.security.mobile.module.commonutils.LOG;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public class ReportTask implements Runnable {
    private final DeviceFpClient client;
    private final DeviceDataReportRequest request;

    public ReportTask(DeviceFpClient client, DeviceDataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        DeviceDataReportResult result;
        try {
            result = client.reportService.reportData(request);
        } catch (Exception e) {
            LOG.logException(e);
            result = new DeviceDataReportResult();
        }
        DeviceFpClient.lastReport = result;
    }
}
