/*
 * Independent helpers for converting dp to pixels, parsing a compact timestamp and marking an
 * input field with an error.
 */
package hz.com.xd.android.zyzj.utils;

import android.content.Context;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 屏幕尺寸、时间和输入框提示
 */
public class AndroidUtil {

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * "yyyyMMddHHmm" 的时间转为毫秒，格式不对为 0
	 */
	public static long getLongTime(String time) {
		try {
			// Locale.CHINA fixes the locale, and the parsed time is read in the device's default
			// time zone.
			return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 在输入框上显示错误提示并让它获得焦点
	 */
	public static void setError(TextView view, String error) {
		view.requestFocus();
		view.setError(error);
	}
}
