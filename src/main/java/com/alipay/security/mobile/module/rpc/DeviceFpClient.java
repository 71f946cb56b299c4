/*
 * Provides one shared client that builds RPC service stubs from a single config and uses them to
 * fetch an app list, report device data and upload logs. getInstance creates the client once, and
 * the constructor fills the three service fields that the call methods check or rely on.
 * reportDeviceData hands its request to a ReportTask thread, then polls the shared volatile
 * lastReport until it is filled or the wait runs out. uploadLog compresses the text, sends it and
 * reads a success flag from the JSON reply.
 */
package com.alipay.security.mobile.module.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.security.mobile.module.rpc.config.ClientConfig;
import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.LOG;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceFpClient implements DeviceFpApi {
  private static DeviceFpClient instance            = null;
  private Context               appContext          = null;
  private w               rpcFactory          = null;
  private BugTrackMessageService        bugTrackService     = null;
  DeviceDataReportService       reportService       = null;
  private AppListCmdService             appListService      = null;
  /**
   * Written by the report thread and read by the polling loop; volatile makes that other thread's
   * write visible to the loop.
   */
  static volatile DeviceDataReportResult lastReport;

  private DeviceFpClient(Context context) {
    appContext = context;
    try {
      final aa rpcConfig = new aa();
      rpcConfig.a(ClientConfig.getRpcGateway());
      rpcFactory = new h(appContext);
      bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcConfig);
      reportService = rpcFactory.a(DeviceDataReportService.class, rpcConfig);
      appListService = rpcFactory.a(AppListCmdService.class, rpcConfig);

    } catch (Exception e) {
      // If any step throws, the exception is logged and the stubs not yet built stay null, so
      // later calls see null services.
      LOG.logException(e);
    }

  }

  /**
   * Synchronized so only one client is ever built; the context is used on the first call only and
   * ignored afterwards.
   */
  public static synchronized DeviceFpClient getInstance(Context context) {
    if (instance == null) {
      instance = new DeviceFpClient(context);
    }
    return instance;
  }

  @Override
  public final AppListResult queryAppList(String os, String userId, String token, String apdid) {
    AppListCmdResult result = null;
    try {
      AppListCmdRequest request = new AppListCmdRequest();
      request.os = os;
      request.apdid = apdid;
      request.userId = userId;
      request.token = token;
      // Any exception, including one from a service that was never built, is swallowed and the
      // method returns null.
      result = appListService.getAppListCmd(request);
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final synchronized DeviceDataReportResult reportDeviceData(final DeviceDataReportRequest request) {

    if (reportService != null) {
      try {
        // Cleared first so a result left by an earlier call cannot end the wait; the method is
        // synchronized so two reports never share this field at once.
        lastReport = null;
        new Thread(new ReportTask(this, request)).start();

        // wait up to 300 s for the report task to set lastReport
        int i = 300000;
        // With 50 ms steps and the test i >= 0, the loop sleeps at most 6001 times, about 300 s,
        // and the method returns null if nothing arrived by then.
        while (lastReport == null && i >= 0) {
          Thread.sleep(50);
          i -= 50;
        }
      } catch (Exception e) {
        LOG.logException(e);
      }
    }
    return lastReport;
  }

  @Override
  public final boolean uploadLog(final String log) {
    boolean success = false;
    if (!CommonUtils.isBlank(log)) {
      if (bugTrackService != null) {
        String result = null;
        try {
          String compress = CommonUtils.textCompress(log);
          result = bugTrackService.logCollect(compress);
        } catch (Exception e) {
        }
        if (!CommonUtils.isBlank(result)) {
          try {
            // A reply such as {"success":true} gives true; a reply without that key throws
            // JSONException, which is logged and leaves the result false.
            success = (Boolean) new JSONObject(result).get("success");
          } catch (JSONException e) {
            LOG.logException(e);
          }
        }
      }
    }
    return success;
  }

}
