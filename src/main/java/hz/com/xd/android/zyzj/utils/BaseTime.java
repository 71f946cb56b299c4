/*
 * Static helpers that format and parse time strings. The private getFormat overloads format either
 * the current time or a 10- or 13-digit epoch string, using a new SimpleDateFormat on each call.
 * Most public methods just pick a pattern for them. The rest reshape compact yyyyMMdd or
 * yyyyMMddHHmm digit strings by inserting Chinese unit characters, look up a weekday name, or
 * parse such strings back to epoch values.
 */
package hz.com.xd.android.zyzj.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseTime {
	/**
	 * Both tables start at Sunday, so Calendar.DAY_OF_WEEK minus 1 (Sunday is 1, Saturday is 7)
	 * indexes them directly.
	 */
	public static String[] weeks = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	public static String[] weeks2 = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	/**
	 * 按格式获取当前时间
	 * 
	 * @param format
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getFormat(String format) {
		Date de = new Date();
		DateFormat df = new SimpleDateFormat(format);
		return df.format(de);
	}

	/**
	 * 通过时间戳调用设置时间
	 * 
	 * @param format
	 * @param data
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getFormat(String format, String data) {
		// A 10-character string is read as epoch seconds and multiplied by 1000, and a
		// 13-character one as epoch milliseconds; null means the current time.
		Date de = null;
		if (data != null) {
			if (data.length() == 10) {
				long lon = Long.parseLong(data) * 1000;
				de = new Date(lon);
			} else if (data.length() == 13) {
				long lon = Long.parseLong(data);
				de = new Date(lon);
			}
		} else {
			de = new Date();
		}
		DateFormat df = new SimpleDateFormat(format);
		return df.format(de);
	}

	/**
	 * 获取正常显示时间
	 * 
	 * @return
	 */
	public static String _getFormalTime(String data) {
		return getFormat("yyyy-MM-dd  HH:mm:ss", data);
	}

	/**
	 * 获取正常显示时间 精确到时分
	 * 
	 * @return
	 */
	public static String _gethourminTime(String data) {
		// Null returns null here, instead of the current time that getFormat would give.
		if (data != null)
			return getFormat("yyyy-MM-dd  HH:mm", data);
		return null;
	}

	public static String getTiemccc(String str) {
		// The input is yyyyMMddHHmm, and appending 00 seconds makes it fit the yyyyMMddHHmmss
		// pattern. The first 10 digits of the 13-digit millisecond value are the epoch seconds. On
		// a parse error the method returns null.
		String baseString = str + "00";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = null;
		try {
			Date date = sdf.parse(baseString);
			time = (date.getTime() + "").substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * 获取Mouth
	 * 
	 * @return
	 */
	public static int getFormalTimeMM() {
		// The two-digit field is parsed to an int, so 09 becomes 9.
		return Integer.parseInt(getFormat("MM"));
	}

	/**
	 * 获取Day
	 * 
	 * @return
	 */
	public static int _getFormalTimeDD() {
		return Integer.parseInt(getFormat("dd"));
	}

	/**
	 * 获取Hour
	 * 
	 * @return
	 */
	public static int _getFormalTimeHH() {
		return Integer.parseInt(getFormat("HH"));
	}

	/**
	 * 获取Min
	 * 
	 * @return
	 */
	public static int _getFormalTimeH_M() {
		return Integer.parseInt(getFormat("mm"));
	}

	/**
	 * 获取 年月日
	 * 
	 * @return
	 */
	public static String _getFormalTimeYMD() {
		return getFormat("yyyyMMdd");
	}

	/**
	 * 获取 年-月-日
	 * 
	 * @return
	 */
	public static String _getFormalTimeYMD1(String data) {
		return getFormat("yyyy-MM-dd", data);
	}

	/**
	 * 年月日 时间格式的转换
	 * 
	 * @param data
	 *            (格式：yyyyMMdd)
	 * @return
	 */
	public static String _getFormalM(String data) {
		String str = "";
		// Null becomes an empty string, strings shorter than 8 come back unchanged, and longer
		// ones are cut to 8. Each insert shifts later indices by one, so yyyyMMdd becomes
		// yyyy年MM月dd日.
		if (data == null) {
			data = "";
		} else if (data.length() < 8) {
			return data;
		} else {
			str = data.substring(0, 8);
			StringBuffer sb = new StringBuffer(str);
			data = sb.insert(4, "年").insert(7, "月").toString() + "日";
		}
		return data;
	}

	/**
	 * 年月日 时间格式的转换 或年月日 时分
	 * 
	 * @param data
	 *            (格式：yyyyMMddHHmm)
	 * @return
	 */
	public static String _getFormalymh(String data) {
		String str = "";
		// Input shorter than 12 falls back to the date-only form. The offsets allow for the
		// earlier inserts: 年 at 4, 月 at 7, then 日 with a space and a tab (3 characters) at 10. The
		// colon at 15 then lands between HH and mm, giving yyyy年MM月dd日 \tHH:mm.
		if (data == null) {
			data = "";
		} else if (data.length() < 12) {
			return _getFormalM(data);
		} else {
			if (data.length() > 12) {
				str = data.substring(0, 12);
			} else {
				str = data;
			}
			StringBuffer sb = new StringBuffer(str);
			data = sb.insert(4, "年").insert(7, "月").insert(10, "日 \t").insert(15, ":")
					.toString();
		}
		return data;
	}

	/**
	 * 年月日 时间格式的转换
	 * 
	 * @param data
	 *            (格式：yyyyMMdd)
	 * @return
	 */
	public static String _getF8(String data) {
		// On an 8-character input the length is 10 after the first two inserts, so the 日 insert at
		// 10 appends it at the end.
		StringBuffer sb = new StringBuffer(data);
		return sb.insert(4, "年").insert(7, "月").insert(10, "日").toString();
	}

	public static String DateToString(Date date) {
		String time = "";
		if (date == null)
			return time;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		time = df.format(date);
		return time;
	}

	public static String TimeToString(Date date) {
		String time = "";
		if (date == null)
			return time;
		DateFormat df = new SimpleDateFormat("HH:mm");
		time = df.format(date);
		return time;
	}

	public static String getToString(Date date) {
		String time = "";
		if (date == null)
			return time;
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");

		time = df.format(date);
		return time;
	}

	/**
	 * 获取星期几
	 * 
	 * @param dates
	 *            格式为：yyyyMMdd
	 * @return
	 */
	public static String getWeek(String dates) {
		String week = "";
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar cal = Calendar.getInstance();
		try {
			// Only the first 8 characters are parsed. A null, short or unparsable input is caught,
			// and the method returns the empty string.
			Date date = sdf.parse(dates.substring(0, 8));
			cal.setTime(date);
			int wek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			week = weeks2[wek];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return week;
	}

	/**
	 * 获取毫秒数
	 * 
	 * @param time
	 *            (格式：yyyyMMddHHmmss)
	 * @return 毫秒数
	 */
	public static long getStringToDate(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// date starts as the current time, so a parse failure returns the current time in
		// milliseconds instead of failing.
		Date date = new Date();

		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

}
