/*
 * Holds a process-wide map of string key/value pairs that callers can set, remove and clear, all
 * through static methods that use one lazily created instance.
 */
package com.bugtags.library.issue.log;

import java.util.HashMap;

public class ExtraDataStore {
    private static ExtraDataStore instance;

    private HashMap data;

    private ExtraDataStore() {
        data = new HashMap<>();
    }

    synchronized public static ExtraDataStore getInstance() {
        if (instance == null) {
            instance = new ExtraDataStore();
        }
        return instance;
    }

    public static void put(String key, String val) {
        try {
            // Failures in put and remove are printed and swallowed, so callers never see an
            // exception.
            getInstance().data.put(key, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String key) {
        try {
            getInstance().data.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        getInstance().data.clear();
    }

    public static HashMap getData() {
        // Returns the live map itself, so later put, remove or clear calls show up in what the
        // caller holds.
        return getInstance().data;
    }
}
