/*
 * Singleton holding the logged-in user, the members and the issue environment info, and fetching
 * one device location for it. requestLocation takes the last known position at once and asks for a
 * single fresh fix. handleLocation copies either result into the environment info's location.
 * Nothing happens unless location tracking was enabled in BugtagsState.init.
 */
package com.bugtags.library.biz;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.bugtags.library.issue.EnvironmentInfo;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;

public class LocationTracker {

    private static LocationTracker instance;
    private JsonObject user;
    private JsonObject members;

    private EnvironmentInfo issueReporter;

    LocationManager locationManager;
    LocationListener locationListener;

    public synchronized static LocationTracker getInstance() {
        if (LocationTracker.instance == null) {
            LocationTracker.instance = new LocationTracker();
        }
        return LocationTracker.instance;
    }

    public void setIssueReporter(EnvironmentInfo issueReporter) {
        this.issueReporter = issueReporter;
    }

    public EnvironmentInfo getIssueReporter() {
        return issueReporter;
    }

    public void setUser(JsonObject user) {
        this.user = user;
    }

    public JsonObject getUser() {
        return user;
    }

    public void setMembers(JsonObject members) {
        this.members = members;
    }

    public JsonObject getMembers() {
        return members;
    }

    /**
     * An earlier listener is removed first, so repeated calls do not leave several registrations
     * behind.
     */
    public void requestLocation() {
        if (BugtagsState.isLocationTracking()) {
            try {
                if (null != locationManager) {
                    locationManager.removeUpdates(locationListener);
                }

                locationManager = (LocationManager) BugtagsState.getApplication().getSystemService(Context.LOCATION_SERVICE);
                locationListener = new LocationCallback(this);
                String provider = getBestProvider(BugtagsState.getApplication());
                Logger.info(" provider:", provider);

                // The cached position is applied straight away, so issues carry a location even if
                // no new fix arrives.
                Location bestLocation = locationManager.getLastKnownLocation(provider);
                if (null != bestLocation) {
                    handleLocation(bestLocation);
                }

                // A null looper delivers the callback on the calling thread. Any exception in this
                // block, such as a null provider when none is enabled, ends the request without
                // setting a location.
                locationManager.requestSingleUpdate(provider, locationListener, null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Asks for an enabled provider with coarse accuracy and no speed, altitude or bearing; it
     * returns null when no enabled provider matches.
     */
    private String getBestProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //设置成功标准一：功耗最低
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);

        String providerName = locationManager.getBestProvider(criteria, true);

        return providerName;
    }

    void handleLocation(Location location) {
        Logger.info(location);
        // Without an environment info object the fix is only logged.
        if (null != issueReporter) {
            issueReporter.getLocation().setLongitude(location.getLongitude());
            issueReporter.getLocation().setLatitude(location.getLatitude());
        }
    }
}
