/*
 * Holds app-wide settings as public static fields; every field except KEY_BROAD is non-final, so
 * any class can change it at runtime.
 */
package hz.com.xd.android.zyzj.common.controller;

public class MyConfig {

	/**
	 * 标明个数
	 */
	public static int xzNum = 6;
	public static long JgTIme = 60 * 10 * 1000;

	public static final String KEY_BROAD = "android.zyzj.hz.key";
	public static int MaxAge = 125;
	public static long INDEXAD_NUM = 20;
	public static int NUM = 3;

}
