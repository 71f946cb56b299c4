package com.xd.httpconntion.utils;

/**
 * Login state that the request queues check before a request that needs a login.
 */
public class Config {
	/**
	 * Shared by the whole process. It starts false on every launch.
	 */
	public static boolean isLogin = false;
}
