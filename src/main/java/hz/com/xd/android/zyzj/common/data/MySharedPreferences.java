/*
 * Stores login, identity, push and location values in one private SharedPreferences file named by
 * YYZJ_DOCTER, behind a singleton created on the first getInstance call. Every method takes a
 * Context and re-fetches the preferences into the shared mSharedPreferences field before reading
 * or writing, so no call depends on an earlier one having run. Writes go through commit, which
 * writes synchronously; its boolean result is ignored. setUserData, setIsLogin and clearUserData
 * drive the login flag that getIsLogin reports, and setIsLogin(false) also overwrites the token.
 */
package hz.com.xd.android.zyzj.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.google.gson.Gson;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.model.HintWelcomeBean;
import hz.com.xd.android.zyzj.model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public class MySharedPreferences {
	private static MySharedPreferences mMySharedPreferences = null;
	/**
	 * Scratch reference that every method reassigns to the file for the caller's Context; nothing
	 * held in it between calls is relied on.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * Name of the single preferences file behind every key below; changing it leaves all
	 * previously stored values unreachable.
	 */
	private final String YYZJ_DOCTER = "yyzjDocter";
	private final String REG_PHONE = "reg_phone";
	private final String PHONE = "phone";

	private final String USER_PASSWORD = "userPassWord";
	private final String USER_NAME = "userName";
	private final String HEADER = "header";
	private final String USER_ID = "user_id";
	private final String JPUSH_ID = "jpush_id";
	private final String TOKEN = "token";
	private final String IS_LOGIN = "isLogin";
	private final String LOCRAIN = "locrain";
	private final String RONG_TOKEN = "rongToken";
	private final String MainHint = "mainHint";

	private MySharedPreferences() {

	}

	public static MySharedPreferences getInstance() {
		if (mMySharedPreferences == null) {
			mMySharedPreferences = new MySharedPreferences();
		}
		return mMySharedPreferences;
	}

	public void setJpushId(Context context, String JpushId) {
		// An empty id is skipped so that a stored id is not blanked out; a null id throws
		// NullPointerException on this line.
		if (!JpushId.equals("")) {
			mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
					Context.MODE_PRIVATE);
			mSharedPreferences.edit().putString(JPUSH_ID, JpushId).commit();
		}
	}

	public void setMainHint(Context context, HintWelcomeBean bean) {
		if (bean != null) {
			mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
					Context.MODE_PRIVATE);
			mSharedPreferences
					.edit()
					.putString(MainHint, new Gson().toJson(bean)).commit();
		}
	}

	public HintWelcomeBean getMainHint(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		String json = mSharedPreferences.getString(MainHint, null);
		// A missing or empty entry yields a fresh HintWelcomeBean instead of null; otherwise the
		// JSON that setMainHint wrote with Gson is parsed back through JsonUtils.
		if (TextUtils.isEmpty(json)) {
			return new HintWelcomeBean();
		}
		return JsonUtils.parseJson2Obj(json, HintWelcomeBean.class);
	}

	public String getJpushId(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		return mSharedPreferences.getString(JPUSH_ID, "");
	}

	/**
	 * 保存用户密码
	 * 
	 * @param context
	 * @param userPassWord
	 */
	public void setUserPassWord(Context context, String userPassWord) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		mSharedPreferences.edit().putString(USER_PASSWORD, userPassWord)
				.commit();
	}

	/**
	 * 获取用户密码
	 * 
	 * @param context
	 * @return
	 */
	public String getUserPassWord(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		return mSharedPreferences.getString(USER_PASSWORD, "");
	}

	/**
	 * 保存token
	 * 
	 * @param context
	 * @param token
	 */
	public void setToken(Context context, String token) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		mSharedPreferences.edit().putString(TOKEN, token).commit();
	}

	/**
	 * 获取token
	 * 
	 * @param context
	 * @return
	 */
	public String getToken(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		// Never returns null: when no token is stored, or after setToken(null), which removes the
		// key, the literal default is returned instead.
		return mSharedPreferences.getString(TOKEN, "asdsa");
	}

	/**
	 * 保存RONG_TOKEN
	 * 
	 * @param context
	 * @param token
	 */
	public void setRongToken(Context context, String token) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		mSharedPreferences.edit().putString(RONG_TOKEN, token).commit();
	}

	/**
	 * 获取RONG_TOKEN
	 * 
	 * @param context
	 * @return
	 */
	public String getRongToken(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RONG_TOKEN, "asdsa");
	}

	/**
	 * 保存用户数据
	 * 
	 * @param context
	 * @param userData
	 */
	public void setUserData(Context context, UserData userData) {
		if (userData != null) {
			mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
					Context.MODE_PRIVATE);
			// Each value is written by its own edit and commit, so this method makes seven
			// separate disk writes; if the process stops partway, only some of the fields are
			// saved.
			mSharedPreferences.edit().putInt(USER_ID, userData.user_id)
					.commit();
			mSharedPreferences.edit()
					.putString(REG_PHONE, userData.reg_phone).commit();
			// PHONE is filled from reg_phone, so after this call getUserData returns the same
			// number in both phone and reg_phone.
			mSharedPreferences.edit().putString(PHONE, userData.reg_phone)
					.commit();
			mSharedPreferences.edit()
					.putString(USER_PASSWORD, userData.userPassWord).commit();
			mSharedPreferences.edit().putString(USER_NAME, userData.name)
					.commit();
			mSharedPreferences.edit().putString(HEADER, userData.header)
					.commit();
			// Saving user data is what marks the user as logged in, and getIsLogin reads this
			// flag.
			mSharedPreferences.edit().putBoolean(IS_LOGIN, true).commit();
		}
	}

	/**
	 * Reads the preferences from the given context. A null head keeps the stored header, while
	 * name is always written.
	 */
	public void setHeadName(Context context, String head, String name) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		if (head != null) {
			mSharedPreferences.edit().putString(HEADER, head).commit();
		}
		// A null name removes the key, and getUserData then reports an empty name.
		mSharedPreferences.edit().putString(USER_NAME, name).commit();
	}

	/**
	 * 获取用户数据
	 * 
	 * @param context
	 * @return
	 */
	public UserData getUserData(Context context) {
		// Builds a new UserData on every call from stored values or defaults: reg_phone falls back
		// to a fixed literal, user_id to 0 and the other fields to empty strings. Changing the
		// returned object saves nothing until it is passed to setUserData.
		UserData userData = new UserData();
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		userData.reg_phone = mSharedPreferences.getString(REG_PHONE,
				"10000000000");
		userData.userPassWord = mSharedPreferences.getString(USER_PASSWORD, "");
		userData.name = mSharedPreferences.getString(USER_NAME, "");
		userData.phone = mSharedPreferences.getString(PHONE, "");
		userData.header = mSharedPreferences.getString(HEADER, "");
		userData.user_id = mSharedPreferences.getInt(USER_ID, 0);
		return userData;
	}

	/**
	 * 销毁用户数据
	 * 
	 * @param context
	 */
	public void clearUserData(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		// Only the name, the password and the login flag are reset; the user id, both phone
		// numbers, the header and the tokens stay stored.
		mSharedPreferences.edit().putString(USER_NAME, "").commit();
		mSharedPreferences.edit().putString(USER_PASSWORD, "").commit();
		mSharedPreferences.edit().putBoolean(IS_LOGIN, false).commit();
	}

	/**
	 * 设置是否是登录状态
	 * 
	 * @param context
	 * @param is
	 */
	public void setIsLogin(Context context, boolean is) {
		// Logging out also replaces the token with a fixed placeholder.
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean(IS_LOGIN, is).commit();
		if (!is) {

			// This placeholder differs from the default that getToken returns when no token was
			// ever stored, so the two states can be told apart.
			mSharedPreferences.edit().putString(TOKEN, "sdasdasdas").commit();
		}
	}

	/**
	 * 获取是否登录状态
	 * 
	 * @param context
	 * @return
	 */
	public boolean getIsLogin(Context context) {
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(IS_LOGIN, false);
	}

	/**
	 * 保存Locrain
	 * 
	 * @param context
	 * @param co
	 */
	public void setLocrain(Context context, Coordinates co) {
		if (co != null) {
			// The location is stored as hand-built JSON under these keys, and getLocrain parses
			// that same text into Coordinates. A key renamed here no longer lines up with what is
			// read back.
			JSONObject js = new JSONObject();
			try {
				js.put("_Lat", co.get_Lat());
				js.put("_Lon", co.get_Lon());
				js.put("_City", co.get_City());
				js.put("_AddrStr", co.get_AddrStr());
				js.put("_CityCode", co.get_CityCode());
				js.put("_District", co.get_District());
				js.put("_Province", co.get_Province());
				js.put("_Street", co.get_Street());
				js.put("_StreetNumber", co.get_StreetNumber());
				mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
						Context.MODE_PRIVATE);
				mSharedPreferences.edit().putString(LOCRAIN, js.toString())
						.commit();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取Locrain
	 * 
	 * @param context
	 * @return
	 */
	public Coordinates getLocrain(Context context) {
		Coordinates co = new Coordinates();
		mSharedPreferences = context.getSharedPreferences(YYZJ_DOCTER,
				Context.MODE_PRIVATE);
		String content = mSharedPreferences.getString(LOCRAIN, null);
		// With nothing stored, an empty Coordinates is returned; otherwise the parsed result
		// replaces it, whatever the parser yields.
		if (content != null) {

			co = JsonUtils.parseJson2Obj(content, Coordinates.class);

		}
		return co;
	}
}
