/*
 * Reads and writes user data in the private preferences file named by NAME through one shared
 * instance. Each method opens that file from the given Context into the sharedPreferences field,
 * then reads with a default or writes with commit.
 */
package com.xd.httpconntion.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoSharedPreferences {
	private UserInfoSharedPreferences() {

	}
	
	
	
  
   /**
    * Instance fields, unlike the static keys, so reach them through getInstance(); getCookie and
    * setCookie both use KEY_COOLIE.
    */
   public final  String  KEY_LOCRAIN   = "Locrain";
   public final String	KEY_COOLIE     = "COOKIE";
   public  static final String	IS_ONE      = "is_one";
	public static final String USER_FCNUMBER = "fcnumber";
	public static final String USER_ACCOUNT = "userAccount";
	public static final String USER_PASS = "userPass";
	public static final String	USER_ID     = "USER_ID";
	public static final String KEY_ADD     = "KEY_ADD";
	public static final String KEY_CITY     = "KEY_CITY";
	public final static String NAME = "userinfo";
	private static UserInfoSharedPreferences Instance;
	/**
	 * Reassigned by every method before use, so no call relies on an earlier one.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Creates the object on first call and returns that same object afterwards.
	 */
	public static UserInfoSharedPreferences getInstance() {
		if (Instance == null) {
			Instance = new UserInfoSharedPreferences();
		}
		return Instance;
	}

	/**
	 * Returns null when the key is absent, so callers must check before using the string.
	 */
	public String getUserInfoStringKey(Context cxt, String key) {
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		String str = sharedPreferences.getString(key, null);
		return str;
	}
	/**
	 * Missing keys read as 0, so a stored 0 and an absent value look alike.
	 */
	public int getUserInfoIntKey(Context cxt, String key) {
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		int str = sharedPreferences.getInt(key, 0);
		return str;
	}
	public boolean getUserInfoIntKeyBl(Context cxt, String key) {
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		boolean str = sharedPreferences.getBoolean(key, false);
		return str;
	}
	/**
	 * Each value is committed as its own edit, giving two separate synchronous writes.
	 */
	public void setUserNumber(Context cxt, String userAccount, String userPass) {
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putString(USER_ACCOUNT, userAccount).commit();
		sharedPreferences.edit().putString(USER_PASS, userPass).commit();
	}
	/**
	 * 缓存数据
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public void setInt(Context cxt,String key,int value){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putInt(key, value).commit();
	}
	/**
	 * 缓存数据
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public void setBl(Context cxt,String key,boolean value){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(key, value).commit();
	}
	public void setUserID(Context cxt,String id){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putString(USER_ID, id).commit();
	}
	/**
	 * Unlike getUserInfoStringKey, a missing id returns an empty string rather than null.
	 */
	public String getUserID(Context cxt){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		String idStr = sharedPreferences.getString(USER_ID, "");
		return idStr;
	}
	/**
	 * 获取 cookie值
	 * @param cxt
	 * @return
	 */
	public String getCookie(Context cxt){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		String str = sharedPreferences.getString(KEY_COOLIE, null);
		return str;
	}
	
    
    /**
     * Read it back with getUserInfoIntKey(context, IS_ONE), which gives 0 if never set.
     */
    public void setUserIsOne(Context context,int value){
    	sharedPreferences = context.getSharedPreferences(NAME, context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(IS_ONE, value).commit();
    }
	public void setCookie(Context cxt,String coolie){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putString(KEY_COOLIE, coolie).commit();
	}
	
	
	/**
	 * Putting null removes each key, so getUserInfoStringKey then returns null for both; cookie
	 * and user id are kept.
	 */
	public void clearAP(Context cxt){
		sharedPreferences = cxt.getSharedPreferences(NAME, cxt.MODE_PRIVATE);
		sharedPreferences.edit().putString(USER_ACCOUNT, null).commit();
		sharedPreferences.edit().putString(USER_PASS, null).commit();
	}
}
