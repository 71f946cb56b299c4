/*
 * A singleton over the private preferences file imagechooser_config that holds string values. get
 * returns an empty string for a missing key. save writes the value with commit, which blocks until
 * it is stored.
 */
package com.calnenix.imagechooser.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 图片选择的本地配置（SharedPreferences）
 */
public class ConfigUtil {
    public static final String C_SELECTED_IMAGES = "selected_images";

    private static ConfigUtil instance;
    private final SharedPreferences preferences;

    private ConfigUtil(Context context) {
        preferences = context.getSharedPreferences("imagechooser_config", Context.MODE_PRIVATE);
    }

    public static ConfigUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to whichever
            // activity called it first.
            instance = new ConfigUtil(context.getApplicationContext());
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
