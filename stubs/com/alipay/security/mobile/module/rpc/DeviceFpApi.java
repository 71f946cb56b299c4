// Stand-in for Alipay's device-fingerprint security service: the calls its client offers.
package com.alipay.security.mobile.module.rpc;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public interface DeviceFpApi {
    AppListResult queryAppList(String os, String userId, String token, String apdid);

    DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request);

    boolean uploadLog(String log);
}
