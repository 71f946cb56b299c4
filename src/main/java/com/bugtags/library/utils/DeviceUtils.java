package com.bugtags.library.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent as the "uuid" header: the system's Android id, or a random id kept in the
 * library's preferences when the system has none.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        // Some devices report no Android id, so the code falls back to its own id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // An empty default lets a single isEmpty test cover a missing preference.
            id = PreferenceUtils.getPreferences(context).getString("x-com.bugtags.library-uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so every later call sees this same id.
                PreferenceUtils.getEditor(context).putString("x-com.bugtags.library-uuid", id).commit();
            }
        }
        return id;
    }
}
