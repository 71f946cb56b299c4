/*
 * Reads the app's own package info and looks for an exact string match in its requested
 * permissions. This shows that the manifest declares the permission, not that it was granted at
 * runtime.
 */
package com.bugtags.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether the app's manifest declares a permission (granted or not).
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions.
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the error is printed and the method returns
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
