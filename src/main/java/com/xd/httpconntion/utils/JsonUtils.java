package com.xd.httpconntion.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON replies: whole objects into beans whose field names are the JSON keys,
 * and single values out of a reply.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	/** A text that is not a JSON object (a plain push message) gives null. */
	public static <T> T parseJson2Obj(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static String getJson2String(Object json, String key) throws JSONException {
		// Works on a String or a JSONObject through toString. A missing key throws, and numbers
		// come back as text.
		return new JSONObject(json.toString()).getString(key);
	}
}
