/*
 * Runs the one-time startup sequence as a lazily created singleton. start() first prepares the
 * path and context helpers and the location request. It then sets up storage, the crash hook, the
 * request config, the background service and the relay callbacks, restores cached init settings
 * and login, and finally resends stored issues. Server replies come back through small listener
 * classes that call applySettings or handleSessionData, which push members and flags into
 * LocationTracker and BugtagsState.
 */
package com.bugtags.library.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.fab.BugtagsLifecycleManager;
import com.bugtags.library.issue.EnvironmentInfo;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.pipeline.IssueJob;
import com.bugtags.library.issue.relay.IssueReporter;
import com.bugtags.library.issue.relay.IssueSender;
import com.bugtags.library.issue.relay.IssueStorage;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.network.RequestConfig;
import com.bugtags.library.rest.InitApi;
import com.bugtags.library.rest.LoginApi;
import com.bugtags.library.rest.RestCacheCleaner;
import com.bugtags.library.utils.ContextUtils;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.PathUtils;

public class Bootstrap {
    private static Bootstrap instance;

    public synchronized static Bootstrap getInstance() {
        if (Bootstrap.instance == null) {
            Bootstrap.instance = new Bootstrap();
        }
        return instance;
    }

    /**
     * Order matters here: setupTracking initialises PathUtils, which initServices needs for the
     * issue directory, and the relay callbacks are registered before stored issues are resent.
     */
    public void start(EnvironmentInfo issueReporter) {
        setupTracking(issueReporter);
        initServices();
        restoreSession();
        startRelayPipeline();
    }

    private void startRelayPipeline() {
        IssueStorage.resendAll();
    }

    private void setupTracking(EnvironmentInfo issueReporter) {
        PathUtils.init(BugtagsState.getApplication());
        ContextUtils.init(BugtagsState.getApplication());

        LocationTracker.getInstance().setIssueReporter(issueReporter);
        LocationTracker.getInstance().requestLocation();
    }

    private void initServices() {
        IssueStorage.prepareStorage(PathUtils.getIssueDir());

        // The crash hook is registered only when crash-log tracking was enabled in the options
        // passed to BugtagsState.init.
        if (BugtagsState.isCrashLogTracking()) {
            CrashHandler.register(IssueReporter.getInstance());
        }

        RequestConfig request = new RequestConfig.Builder()
                .setBaseUrl(BugtagsState.getApiUrl())
                .setHeaders(BugtagsState.buildHeaders())
                .build();
        ImageLoader2.init(BugtagsState.getApplication(), request);
        // A failure to start the background service is printed and swallowed, so the relay
        // callbacks below are still wired.
        try {
            Intent invokeService = new Intent(BugtagsState.getApplication(), BugtagsService.class);
            BugtagsState.getApplication().startService(invokeService);
        }catch(Exception e) {
            e.printStackTrace();
        }

        // The reporter's prepare hook runs the user's crash callback and the sender's idle hook
        // runs the report callback. The lifecycle manager is cast to both job interfaces, so it
        // must implement them or these casts throw ClassCastException.
        IssueReporter.getInstance().setPrepareCallback(new RelayInitCallback(this));
        IssueSender.getInstance().setIdleCallback(new RelayStartCallback(this));
        IssueReporter.getInstance().setAppendixHandler(BugtagsLifecycleManager.getInstance());
        IssueSender.getInstance().setJobCallback((IssueJob.JobCallback) BugtagsLifecycleManager.getInstance());
        IssueSender.getInstance().setJobStartListener((IssueJob.JobStartListener) BugtagsLifecycleManager.getInstance());
    }

    private void restoreSession() {
        JsonObject initData = InitApi.getCachedInitData();
        Logger.verbose("initData:", initData);
        // Cached settings, when present and non-empty, are applied at once; a fresh fetch starts
        // in either case and applies settings again when its response arrives.
        if (null != initData && initData.getObject("data").size() > 0) {
            this.applySettings(initData.getObject("data"));
            fetchInitData();
        } else {
            fetchInitData();
        }

        JsonObject passport = LoginApi.getCachedPassport();
        // the passport carries the access token, so only its presence is logged
        Logger.verbose("passport:", null != passport);
        // A cached passport restores the token, user and members; members set here replace those
        // just set from cached init data.
        if (null != passport && passport.getObject("data").size() > 0) {
            JsonObject data = passport.getObject("data");
            String access_token = data.getString("access_token");
            JsonObject user = data.getObject("user");
            JsonObject members = data.getObject("members");
            BugtagsState.setAccessToken(access_token);
            LocationTracker.getInstance().setUser(user);
            LocationTracker.getInstance().setMembers(members);

            // A non-empty avatar URL starts the service with start type 100 and the URL as an
            // extra.
            if (user.getString("avatar").length() > 0) {
                Intent intent = new Intent(BugtagsState.getApplication(), BugtagsService.class);
                intent.putExtra("start_type", 100);
                intent.putExtra("url", user.getString("avatar"));
                BugtagsState.getApplication().startService(intent);
            }
        }
    }

    public void fetchInitData(){
        InitApi.fetchInitData(new InitResponseListener(this), new InitErrorListener(this));
    }

    public void fetchAppInfo() {
        RestCacheCleaner.loadMembers(new MembersResponseListener(this),new MembersErrorListener(this));
    }

    /**
     * Only a response whose ret is 0 is used; its whole data object replaces the members in
     * LocationTracker.
     */
    void handleSessionData(JsonObject resp) {
        if (null != resp && resp.getInt("ret") == 0) {
            JsonObject data = resp.getObject("data");
            Logger.info("data:",data);
            LocationTracker.getInstance().setMembers(data);
        }
    }

    /**
     * Members are always replaced. When settings is non-empty, anon 1 marks the SDK invoked and
     * any other anon value clears it, and a non-empty version.m is logged as a warning. mode
     * replaces the invocation event only while the current type is 2, and it is passed as
     * inactive.
     */
    void applySettings(JsonObject data) {
        JsonObject members = data.getObject("members");
        LocationTracker.getInstance().setMembers(members);

        JsonObject settings = data.getObject("settings");
        if (settings.size() > 0) {
            if (settings.has("anon")) {
                int invoke = settings.getInt("anon");
                boolean invoked = (invoke == 1);
                BugtagsState.setInvoked(invoked);
            }

            String currentVersion = settings.getObject("version").getString("m");
            if (!TextUtils.isEmpty(currentVersion)) {
                Logger.warn("Bugtags", currentVersion);
            }

            if (settings.has("mode")) {
                int invokeEventType = settings.getInt("mode");
                if (BugtagsState.getInvokeEventType() == 2) {
                    Logger.warn("change mode from:", BugtagsState.getInvokeEventType(), " to:", invokeEventType);
                    BugtagsState.setInvokeEvent(invokeEventType, false);
                }
            }
        }
    }


}
