/*
 * Gathers a snapshot of the app and device state into one JSON object when collect is called. It
 * reads the package version, screen orientation, free and total memory, free space on the data
 * partition, battery level and a location. toJson hands out that same object for an Issue to
 * store.
 */
package com.bugtags.library.issue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import com.bugtags.library.biz.BugtagsState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's state when an issue is made: version, orientation, memory, storage, battery and the
 * last known location.
 */
public class EnvironmentInfo {
    /**
     * Exposed through getLocation so a caller can set coordinates before collect copies them; if
     * unset, latitude and longitude are written as 0.0.
     */
    private final Location location = new Location("bugtags");
    private final JSONObject values = new JSONObject();

    public Location getLocation() {
        return location;
    }

    /**
     * Needs BugtagsState's application to be set, which Bugtags.start does first; calling collect
     * again overwrites the same keys.
     */
    public void collect() {
        Context context = BugtagsState.getApplication();
        try {
            values.put("package", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                values.put("version_name", info.versionName);
                values.put("version_code", info.versionCode);
            } catch (Exception e) {
                // A missing package entry blanks only the version name; version_code is then left
                // out entirely.
                values.put("version_name", "");
            }
            values.put("orientation", context.getResources().getConfiguration().orientation);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            values.put("memory_free", memory.availMem);
            values.put("memory_total", memory.totalMem);
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            values.put("disk_free", stat.getAvailableBytes());
            // With a null receiver, registerReceiver just returns the sticky battery broadcast; -1
            // marks a level that cannot be read.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            values.put("battery", battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            // A JSON error leaves in values only the keys put before it.
            e.printStackTrace();
        }
    }

    JSONObject toJson() {
        return values;
    }
}
