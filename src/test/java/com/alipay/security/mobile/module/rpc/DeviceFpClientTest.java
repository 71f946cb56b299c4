/*
 * Checks DeviceFpClient under Robolectric with a plain Application. One test chains the calls
 * because the app list query needs the apdid returned by the device data report. Log upload is
 * checked for both a real message and a blank one.
 */
package com.alipay.security.mobile.module.rpc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device-fingerprint client's calls, through the stand-in of the security service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceFpClientTest {

	@Test
	public void reportQueryAndUploadLogAnswerWhatTheServiceAnswers() {
		DeviceFpClient client = DeviceFpClient.getInstance(RuntimeEnvironment.getApplication());
		DeviceDataReportRequest request = new DeviceDataReportRequest();
		// A one-entry data map is enough for the report to succeed.
		request.dataMap = Collections.singletonMap("model", "robolectric");

		DeviceDataReportResult report = client.reportDeviceData(request);
		assertTrue(report.success);
		assertNotNull(report.apdid);
		assertTrue(client.queryAppList("android", "u1", "token", report.apdid).success);
		assertTrue(client.uploadLog("crash in SplashActivity"));
		// Blank text is expected to be refused: uploadLog returns false for a single space.
		assertFalse(client.uploadLog(" "));
	}
}
