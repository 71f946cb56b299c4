/*
 * Receives location updates for LocationTracker and makes each registration one-shot: the first
 * fix is written into the issue environment, then the listener stored on the tracker is removed
 * from the manager.
 */
package com.bugtags.library.biz;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bugtags.library.utils.Logger;

class LocationCallback implements LocationListener {
    final LocationTracker tracker;

    LocationCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.tracker.handleLocation(location);
        Logger.info(location);
        this.tracker.locationManager.removeUpdates(tracker.locationListener);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Status and provider changes are only logged.
        Logger.info(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.info(provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.info(provider);
    }
};
