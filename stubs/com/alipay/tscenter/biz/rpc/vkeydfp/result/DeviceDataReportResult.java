// Stand-in for Alipay's device-fingerprint security service: the answer to a device data report, with
// the device's apdid.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class DeviceDataReportResult {
    public boolean success;
    public String apdid;
}
