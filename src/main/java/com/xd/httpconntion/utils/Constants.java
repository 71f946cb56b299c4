package com.xd.httpconntion.utils;

/**
 * Values sent with every request: MYTOKEN goes out as a header when it is set.
 */
public class Constants {
	/**
	 * Shared by the whole process. It starts empty on every launch.
	 */
	public static String MYTOKEN = "";
}
