/*
 * Immutable set of five switches for what the library records, fixed when the object is built and
 * only read back afterwards through its getters.
 */
package com.bugtags.library;

/**
 * What the library records: console log, crashes, user steps, location, and whether a crash
 * report carries a screenshot.
 */
public class BugtagsOptions {
    private final boolean trackingConsoleLog;
    private final boolean trackingCrashLog;
    private final boolean trackingUserSteps;
    private final boolean trackingLocation;
    private final boolean crashWithScreenshot;

    /**
     * Arguments are, in order: console log, crash log, user steps, location, screenshot on crash.
     * Bugtags.start without options passes true, true, true, false, false, so location and
     * screenshots are off unless asked for.
     */
    public BugtagsOptions(boolean trackingConsoleLog, boolean trackingCrashLog, boolean trackingUserSteps,
                          boolean trackingLocation, boolean crashWithScreenshot) {
        this.trackingConsoleLog = trackingConsoleLog;
        this.trackingCrashLog = trackingCrashLog;
        this.trackingUserSteps = trackingUserSteps;
        this.trackingLocation = trackingLocation;
        this.crashWithScreenshot = crashWithScreenshot;
    }

    public boolean isTrackingConsoleLog() {
        return trackingConsoleLog;
    }

    public boolean isTrackingCrashLog() {
        return trackingCrashLog;
    }

    public boolean isTrackingUserSteps() {
        return trackingUserSteps;
    }

    public boolean isTrackingLocation() {
        return trackingLocation;
    }

    public boolean isCrashWithScreenshot() {
        return crashWithScreenshot;
    }
}
