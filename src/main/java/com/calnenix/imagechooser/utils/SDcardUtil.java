/*
 * Reports whether external storage is currently mounted for use.
 */
package com.calnenix.imagechooser.utils;

import android.os.Environment;

public class SDcardUtil {

    /**
     * 是否有外部存储设备(SD)
     * @return  true 则有, false 则没有
     */
    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts, so a read-only mount or a removed card returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
