/*
 * Keeps process-wide settings in static fields: tracking flags from the options, user callbacks,
 * the API base URL, device and app identifiers, language and access token. setApplication must run
 * before init, because init reads the device id, the saved token and the permission flag through
 * the application. Headers are rebuilt from the current fields on each call, so the setters that
 * change the token or language rebuild the image loader's request config to pick them up. The
 * token and the permission flag are also written to shared preferences, so a later init restores
 * them.
 */
package com.bugtags.library.biz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bugtags.library.BugtagsCallback;
import com.bugtags.library.BugtagsOptions;
import com.bugtags.library.BugtagsService;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestConfig;
import com.bugtags.library.utils.DeviceUtils;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Locale;

public class BugtagsState {
    private static Application application;

    private static AppConfig.Environment2 environment;

    /**
     * init replaces {HOST} with the environment's host, so a host value H gives H/api.
     */
    private static String apiUrlTemplate = "{HOST}/api";
    /**
     * Holds the unreplaced template until init runs.
     */
    private static String apiUrl = "{HOST}/api";

    private static boolean crashLogTracking;
    private static boolean consoleLogTracking;
    private static boolean userStepsTracking;
    private static boolean locationTracking;
    private static boolean crashWithScreenshot;

    private static boolean invoked;
    private static BugtagsCallback crashCallback;
    private static BugtagsCallback reportCallback;

    private static int osType = 2;
    private static String sdkVersion = "1.2.0";

    private static String deviceId = "";
    private static String appKey = "";
    private static String language = "";
    private static String accessToken = "";

    /**
     * Loaded from preferences in init and persisted by its setter, so it survives restarts.
     */
    private static boolean permissionRequested = false;

    private static String packageName;

    /**
     * Set through setInvokeEvent, which also forwards the value to the background service.
     */
    private static int invokeEventType;

    public static void setCrashLogTracking(boolean tracking) {
        BugtagsState.crashLogTracking = tracking;
    }

    public static boolean isCrashLogTracking() {
        return crashLogTracking;
    }

    public static void setConsoleLogTracking(boolean consoleLogTracking) {
        BugtagsState.consoleLogTracking = consoleLogTracking;
    }

    public static boolean isConsoleLogTracking() {
        return consoleLogTracking;
    }

    public static void setUserStepsTracking(boolean tracking) {
        BugtagsState.userStepsTracking = tracking;
    }

    public static boolean isUserStepsTracking() {
        return BugtagsState.userStepsTracking;
    }

    public static boolean isLocationTracking() {
        return locationTracking;
    }

    public static boolean isCrashWithScreenshot() {
        return crashWithScreenshot;
    }

    /**
     * Stores the type, then sends start type 9 with the type and the active flag to the background
     * service. Without an application only a warning is logged, yet the stored type still changes.
     */
    public static void setInvokeEvent(int invokeEventType, boolean active) {
        BugtagsState.invokeEventType = invokeEventType;
        Context context = getApplication();
        if (null != context) {
            Intent intent = new Intent(context, BugtagsService.class);
            intent.putExtra("start_type", 9);
            intent.putExtra("invocation_event_type", invokeEventType);
            intent.putExtra("invocation_event_start_type", active);
            context.startService(intent);
        } else {
            Logger.warn(String.format("BUGTAGS: Bugtags.%s invoke failed, please invoke Bugtags.start before it", "setInvokeEvent"));
        }
    }

    public static int getInvokeEventType() {
        return invokeEventType;
    }

    public static void setInvoked(boolean invoked) {
        BugtagsState.invoked = invoked;
    }

    public static boolean isInvoked() {
        return BugtagsState.invoked;
    }

    public static void setCrashCallback(BugtagsCallback callback) {
        BugtagsState.crashCallback = callback;
    }

    public static BugtagsCallback getCrashCallback() {
        return BugtagsState.crashCallback;
    }

    public static void setReportCallback(BugtagsCallback callback) {
        BugtagsState.reportCallback = callback;
    }

    public static BugtagsCallback getReportCallback() {
        return BugtagsState.reportCallback;
    }

    public static void setApplication(Application application) {
        BugtagsState.application = application;
    }

    /**
     * Option flags are copied once here; invoked is reset to false and later set from the server's
     * anon setting.
     */
    public static void init(String appKey, String packageName, AppConfig.Environment2 environment, BugtagsOptions options) {
        BugtagsState.consoleLogTracking = options.isTrackingConsoleLog();
        BugtagsState.crashLogTracking = options.isTrackingCrashLog();
        BugtagsState.userStepsTracking = options.isTrackingUserSteps();
        BugtagsState.locationTracking = options.isTrackingLocation();
        BugtagsState.crashWithScreenshot = options.isCrashWithScreenshot();
        BugtagsState.invoked = false;
        BugtagsState.environment = environment;
        BugtagsState.apiUrl = apiUrlTemplate.replace("{HOST}", BugtagsState.environment.getHost());

        BugtagsState.appKey = appKey;
        BugtagsState.deviceId = DeviceUtils.getDeviceId(application);
        BugtagsState.language = Locale.getDefault().toString();
        // Both preference reads use the application set earlier; the defaults are an empty token
        // and false.
        BugtagsState.accessToken = PreferenceUtils.getPreferences(application).getString("x-com.bugtags.library-access_token", "");
        BugtagsState.permissionRequested = PreferenceUtils.getPreferences(application).getBoolean("x-com.bugtags.library-permission-req", false);
        BugtagsState.packageName = packageName;

        // only whether a token was found is logged, never the token itself
        Logger.verbose("Try load access_token from cache : ", !TextUtils.isEmpty(BugtagsState.accessToken));
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * True only when the environment set in init is not PRODUCTION.
     */
    public static boolean isTestEnvironment() {
        return !BugtagsState.environment.equals(AppConfig.Environment2.PRODUCTION);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static int getOsType() {
        return osType;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /**
     * The token is saved with commit, which writes synchronously, and a new request config is
     * built so the image loader sends the new access-token header.
     */
    public static void setAccessToken(String accessToken) {
        BugtagsState.accessToken = accessToken;
        PreferenceUtils.getEditor(BugtagsState.application)
                .putString("x-com.bugtags.library-access_token", BugtagsState.accessToken)
                .commit();
        Logger.info("Save access_token");

        RequestConfig request = new RequestConfig.Builder()
                .setBaseUrl(BugtagsState.getApiUrl())
                .setHeaders(buildHeaders())
                .build();

        ImageLoader2.getInstance().setConfig(request);
    }

    /**
     * Headers built after this call carry the re-read id; configs built earlier keep the old one.
     */
    public static void refreshDeviceId() {
        BugtagsState.deviceId = DeviceUtils.getDeviceId(application);
    }

    public static String getDeviceId() {
        return BugtagsState.deviceId;
    }

    /**
     * Empty or unchanged values return early, so the image loader config is rebuilt only on a real
     * change.
     */
    public static void setLanguage(String language) {
        if (TextUtils.isEmpty(language) || language.equals(BugtagsState.language)) {
            return;
        }

        BugtagsState.language = language;

        RequestConfig request = new RequestConfig.Builder()
                .setBaseUrl(BugtagsState.getApiUrl())
                .setHeaders(buildHeaders())
                .build();

        ImageLoader2.getInstance().setConfig(request);
    }

    /**
     * Returns six headers read from the fields at call time; a map built earlier keeps the old
     * values, which is why the token and language setters rebuild the config.
     */
    public static HashMap buildHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("uuid", getDeviceId());
        headers.put("access-token", getAccessToken());
        headers.put("sdk-version", getSdkVersion());
        headers.put("os-type", String.valueOf(getOsType()));
        headers.put("lang", BugtagsState.language);
        headers.put("app-key", getAppKey());
        return headers;
    }

    /**
     * Each action string is the package name given to init, joined by a dot to a fixed suffix, so
     * actions differ between host apps; before init the package name is null and the result starts
     * with "null.".
     */
    public static String getCancelAction() {
        return String.format("%s.%s", BugtagsState.packageName, "com.bugtags.library.fab.cancel");
    }

    public static String getConfirmAction() {
        return String.format("%s.%s", BugtagsState.packageName, "com.bugtags.library.fab.confirm");
    }

    public static String getPortalAction() {
        return String.format("%s.%s", BugtagsState.packageName, "com.bugtags.library.fab.portal");
    }

    public static String getReportAction() {
        return String.format("%s.%s", BugtagsState.packageName, "com.bugtags.library.fab.report");
    }

    public static String getRestartLogAction() {
        return String.format("%s.%s", BugtagsState.packageName, "com.bugtags.library.fab.restart.log");
    }

    public static Application getApplication() {
        return BugtagsState.application;
    }

    public static boolean isPermissionRequested() {
        return permissionRequested;
    }

    /**
     * Updates the field and persists it with commit, so init restores it on the next start.
     */
    public static void setPermissionRequested(boolean permissionRequested) {
        BugtagsState.permissionRequested = permissionRequested;
        PreferenceUtils.getEditor(getApplication())
                .putBoolean("x-com.bugtags.library-permission-req", permissionRequested)
                .commit();
    }
}
