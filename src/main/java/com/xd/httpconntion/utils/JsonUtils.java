package com.xd.httpconntion.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON replies: whole objects into beans whose field names are the JSON keys,
 * and single values out of a reply.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T parseJson2Obj(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static String getJson2String(Object json, String key) throws JSONException {
		return new JSONObject(json.toString()).getString(key);
	}
}
