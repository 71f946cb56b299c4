package com.xd.httpconntion.service;

import android.content.Context;

import com.xd.httpconntion.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;

/**
 * The one place every request passes: hands it to Utils.getHttpData. When the system property
 * medical_app.server is set (e.g. http://127.0.0.1:8080), the request goes to that origin with
 * its path and query kept; serverUrl does the same for the server's pages that screens open.
 */
public class BaseService {
	public static final String SERVER_SETTING = "medical_app.server";
	private static BaseService instance;

	public static synchronized BaseService getInstance() {
		if (instance == null) {
			instance = new BaseService();
		}
		return instance;
	}

	public String post(Context context, int type, String url, HashMap<String, Object> map) throws Exception {
		// Every request goes through serverUrl first, so the server setting applies to all calls.
		return Utils.getHttpData(context, type, serverUrl(url), map);
	}

	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_SETTING);
		// Unset or empty means the url is used unchanged.
		if (server == null || server.length() == 0) {
			return url;
		}
		// A malformed url throws IllegalArgumentException, but only when the setting is present.
		URI uri = URI.create(url);
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		return server.replaceAll("/+$", "") + uri.getRawPath() + query;
	}

	public JSONObject getJson(HashMap<String, Object> map) throws JSONException {
		JSONObject json = new JSONObject();
		for (String key : map.keySet()) {
			// With org.json, a null value leaves the key out.
			json.put(key, map.get(key));
		}
		return json;
	}
}
