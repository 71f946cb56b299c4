/*
 * Hosts the library's report and login screens as a fragment stack and, on Android 6.0 and later,
 * asks once for the runtime permissions the library uses. onCreate picks the first screen from the
 * intent's "type" extra, then calls askPermission, which gathers only the permissions not yet
 * granted. The result callback starts a location request or refreshes the device id for each
 * granted one, and the activity finishes when its fragment stack empties.
 */
package com.bugtags.library;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bugtags.library.activity.BugtagsActivity2;
import com.bugtags.library.base.FragmentParams;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.fragment.LoginFragment;
import com.bugtags.library.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

public class BugtagsActivity extends BugtagsActivity2 {
    private static final boolean DEBUG = true;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so results for
     * other requests are ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btg_activity);
        // A first screen is pushed only on a fresh start, not when the activity is rebuilt from
        // saved state. A missing "type" counts as 100, the report screen, which receives all
        // intent extras; 300 opens the login screen with no arguments, and any other value pushes
        // nothing.
        if (savedInstanceState == null && getIntent() != null) {
            int type = getIntent().getIntExtra("type", 100);
            if (type == 100) {
                pushFragmentToPushStack(ReportFragment.class, getIntent().getExtras(), false, 0);
            } else if (type == 300) {
                pushFragmentToPushStack(LoginFragment.class, null, false, 0);
            }
        }
        askPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void askPermission() {
        // Runtime permissions exist from API 23. The shared flag is set before the request, so
        // later instances never ask again while it stays true, even after a denial.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        } else if (BugtagsState.isPermissionRequested()) {
            return;
        } else {
            BugtagsState.setPermissionRequested(true);
        }
        List<String> permissions = new ArrayList<String>();
        // Location permissions are asked for only while location tracking is on.
        if (BugtagsState.isLocationTracking()) {
            addPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
            addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When everything is already granted no dialog is shown.
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    private void addPermission(List<String> permissions, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int state = grantResults[i];
                // Checked per entry, so if both location permissions are granted a location
                // request starts twice.
                if (BugtagsState.isLocationTracking() &&
                        (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && state == PackageManager.PERMISSION_GRANTED ||
                                (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && state == PackageManager.PERMISSION_GRANTED))) {
                    LocationTracker.getInstance().requestLocation();
                }
                if (permission.equals(Manifest.permission.READ_PHONE_STATE) && state == PackageManager.PERMISSION_GRANTED) {
                    BugtagsState.refreshDeviceId();
                }
            }
        }
    }

    @Override
    public void onStackEmpty(FragmentParams params) {
        super.onStackEmpty(params);
        // Closing the last fragment closes the whole activity.
        finish();
    }
}
