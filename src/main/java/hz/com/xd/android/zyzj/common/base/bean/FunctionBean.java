/*
 * Serializes the runtime object, subclass fields included, to JSON with a new Gson instance on
 * each call.
 */
package hz.com.xd.android.zyzj.common.base.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class FunctionBean implements Serializable {
	public String toJson() {
		Gson gson = new Gson();
		String s = gson.toJson(this);
		return s;
	}
}
