/*
 * Logs an object as Gson JSON at info level under tag ee, or a null marker.
 */
package hz.com.xd.android.zyzj.utils;

import android.util.Log;

import com.google.gson.Gson;

public class LogA {

	public static void E(Object obj) {
		if (obj == null) {
			Log.i("ee", "obj==null");
		} else {
			Log.i("ee", new Gson().toJson(obj) + "");
		}
	}

}
