package com.bugtags.library.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object or array from the server. A missing key reads as null for objects and strings, and
 * as 0 or false for numbers and flags.
 */
public class JsonObject {
    private final Object value;

    public JsonObject(Object value) {
        this.value = value;
    }

    /**
     * Returns null when the text is not JSON.
     */
    public static JsonObject parse(String text) {
        try {
            String s = text.trim();
            // Text starting with "[" is read as an array and anything else as an object. The text
            // must not be null.
            return new JsonObject(s.startsWith("[") ? new JSONArray(s) : new JSONObject(s));
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject object() {
        // On an array, key lookups go to an empty object, so every key reads as missing.
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    public int size() {
        return value instanceof JSONArray ? ((JSONArray) value).length() : object().length();
    }

    public boolean has(String key) {
        return object().has(key);
    }

    public int getInt(String key) {
        return object().optInt(key);
    }

    public boolean getBoolean(String key) {
        return object().optBoolean(key);
    }

    public String getString(String key) {
        Object v = object().opt(key);
        // A JSON null gives null. Numbers and flags come back as their text.
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }

    public JsonObject getObject(String key) {
        Object v = object().opt(key);
        // Arrays are returned as well as objects. Anything else gives null.
        return v instanceof JSONObject || v instanceof JSONArray ? new JsonObject(v) : null;
    }

    public JsonObject getObjectAt(int index) {
        Object v = value instanceof JSONArray ? ((JSONArray) value).opt(index) : null;
        // An index out of range, a non-object element or an object value all give null.
        return v instanceof JSONObject ? new JsonObject(v) : null;
    }

    /**
     * One of the user's web links, from its "links" object.
     */
    public String getLink(String name) {
        JsonObject links = getObject("links");
        return links == null ? null : links.getString(name);
    }

    public void put(String key, boolean flag) {
        try {
            object().put(key, flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(value);
    }
}
