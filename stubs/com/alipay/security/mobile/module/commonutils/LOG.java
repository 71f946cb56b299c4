// Stand-in for Alipay's device-fingerprint security service: its log.
package com.alipay.security.mobile.module.commonutils;

import android.util.Log;

public class LOG {
    public static void logException(Exception e) {
        Log.w("DeviceFp", e);
    }
}
