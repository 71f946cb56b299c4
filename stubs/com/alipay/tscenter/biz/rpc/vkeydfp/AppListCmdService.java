// Stand-in for Alipay's device-fingerprint security service: answers whether the app list is wanted
// from a device; it is, for a device that has reported its data (DeviceDataReportService).
package com.alipay.tscenter.biz.rpc.vkeydfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

public class AppListCmdService {
    public AppListCmdResult getAppListCmd(AppListCmdRequest request) {
        AppListCmdResult result = new AppListCmdResult();
        synchronized (DeviceDataReportService.devices) {
            result.success = request.apdid != null && DeviceDataReportService.devices.containsKey(request.apdid);
        }
        return result;
    }
}
