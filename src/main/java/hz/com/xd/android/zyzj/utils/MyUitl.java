/*
 * Static helpers used across screens: emptiness and phone checks, masking of phone and ID numbers,
 * and turning server codes into display text. The codes cover sex, medicine form, decoction, order
 * status and source, visit progress and time slots. Rounded-corner images, hiding the keyboard and
 * a double-click guard round it out. Only isFastDoubleClick keeps state, in lastClickTime, which
 * every caller in the process shares. The int switches give an empty string for unknown codes. The
 * String variants for sex and decoction hand an unknown value back unchanged.
 */
package hz.com.xd.android.zyzj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import hz.com.xd.android.zyzj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用的判断、格式化和显示文字
 */
public class MyUitl {

	/**
	 * Must be the whole string: a 1, then a digit 3–9, then nine digits. "13812345678" matches and
	 * "12812345678" does not.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 药状，按选项顺序 */
	private static final String[] DURY_STATUS = { "药材", "浓缩药液", "冲剂" };

	/**
	 * Starts at 0, so the first call is never a repeat, since the current time minus 0 far exceeds
	 * any interval.
	 */
	private static long lastClickTime;

	public static boolean _isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static <T> boolean _isEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean _isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static List<String> _toList(String[] strs) {
		// Copied into an ArrayList so the result can grow, unlike the fixed-size view from
		// Arrays.asList.
		return new ArrayList<String>(Arrays.asList(strs));
	}

	/**
	 * 两位小数的金额，如 12.5 为 "12.50"
	 */
	public static String convertDouble(double d) {
		// Locale.US keeps a dot as the decimal separator whatever the device language.
		return String.format(Locale.US, "%.2f", d);
	}

	/**
	 * 1 男，2 女
	 */
	public static String _getSex(int sex) {
		return sex == 1 ? "男" : sex == 2 ? "女" : "";
	}

	public static String _getSex(String sex) {
		return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex == null ? "" : sex;
	}

	/**
	 * 手机号中间四位隐藏，如 138****5678
	 */
	public static String getXphone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		// Keeps the first three and last four characters. A 12-character input drops the
		// characters in between rather than masking each one.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 身份证号只显示前六位和后四位
	 */
	public static String getIdCarXX(String idCard) {
		if (idCard == null || idCard.length() <= 10) {
			return idCard == null ? "" : idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
		// One star per character after the tenth keeps the length. An 18-character ID gives 6
		// characters + 8 stars + 4 characters.
		for (int i = 10; i < idCard.length(); i++) {
			sb.append('*');
		}
		return sb.append(idCard.substring(idCard.length() - 4)).toString();
	}

	/**
	 * 定位的地址去掉省市区(part)和"中国"，余下街道
	 */
	public static String _changeString(String addr, String part) {
		if (addr == null) {
			return "";
		}
		if (part != null && part.length() > 0) {
			// Removes every occurrence of part, not only a leading one.
			addr = addr.replace(part, "");
		}
		return addr.replace("中国", "").trim();
	}

	/**
	 * 药状选项 index 的名称
	 */
	public static String _getDuryStatus(int index) {
		// An index outside the array falls back to the first option instead of throwing.
		return index >= 0 && index < DURY_STATUS.length ? DURY_STATUS[index] : DURY_STATUS[0];
	}

	/**
	 * 处方上记的药状：选项序号显示为名称，名称原样显示
	 */
	public static String _getDuryStatus(String status) {
		if (status == null) {
			return "";
		}
		try {
			// " 2 " is trimmed and gives 冲剂. "5" is out of range and falls back to 药材. Text that
			// is not a number is returned unchanged.
			return _getDuryStatus(Integer.parseInt(status.trim()));
		} catch (NumberFormatException e) {
			return status;
		}
	}

	/**
	 * 煎药方式：1 代煎，2 自煎
	 */
	public static String getboilType(String tisaneType) {
		return "1".equals(tisaneType) ? "代煎" : "2".equals(tisaneType) ? "自煎" : tisaneType == null ? "" : tisaneType;
	}

	/**
	 * 处方单状态
	 */
	public static String _orderStatus(int status) {
		switch (status) {
		case 1:
			return "审核中";
		case 2:
			return "待付款";
		case 3:
			return "待发货";
		case 4:
			return "待收货";
		case 5:
			return "已完成";
		default:
			return "";
		}
	}

	/**
	 * 处方单来源
	 */
	public static String getOrderType(int comeFrom, String doctor) {
		switch (comeFrom) {
		case 2:
			return "出诊诊金";
		case 3:
			return "看病诊金";
		case 4:
			return "拍照购药";
		case 5:
			return "自主购药";
		case 6:
		// Sources 6, 7 and 9 all read as the doctor's name followed by 开药.
		case 7:
		case 9:
			return doctor + "开药";
		default:
			return "";
		}
	}

	/**
	 * 出诊(上门)订单的进度
	 */
	public static String PayOut(int status) {
		return payStatus(status, "出诊");
	}

	/**
	 * 看病(到诊)订单的进度
	 */
	public static String PaySeek(int status) {
		return payStatus(status, "看病");
	}

	/**
	 * Shared by PayOut and PaySeek. name is inserted only for statuses 3 and 5: PayOut(5) gives
	 * 出诊中.
	 */
	private static String payStatus(int status, String name) {
		switch (status) {
		case 1:
			return "待付款";
		case 2:
			return "已付款，等待医生确认";
		case 3:
			return "医生已确认，等待" + name;
		case 4:
			return "医生已拒绝";
		case 5:
			return name + "中";
		case 6:
			return "已取消";
		case 7:
			return "已取消，费用退回";
		case 8:
			return "已完成";
		case 9:
			return "已关闭";
		default:
			return "";
		}
	}

	/**
	 * 看病时段 type(从 1 起)对应的时间，取自 R.array.seek_times
	 */
	public static String getSeekType(Context context, int type) {
		String[] times = context.getResources().getStringArray(R.array.seek_times);
		// type counts from 1: type 1 is the first array entry, and 0 or anything past the end
		// gives "".
		return type >= 1 && type <= times.length ? times[type - 1] : "";
	}

	/**
	 * 出诊时段，与看病时段同一组时间
	 */
	public static String getVisitType(Context context, int type) {
		return getSeekType(context, type);
	}

	/**
	 * 圆角图片，radius 单位 dp
	 */
	public static Bitmap createRoundConerImage(Context context, Bitmap source, int radius) {
		// radius is in dp and converted to pixels first: 8 dp at density 2 gives a 16 px corner.
		float r = AndroidUtil.dip2px(context, radius);
		Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(new RectF(rect), r, r, paint);
		// As in ImageUtil.toRoundBitmap, SRC_IN keeps the source only inside the rounded rectangle
		// already drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		return target;
	}

	/**
	 * 收起输入法
	 */
	public static void goneKye(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(1000);
	}

	/**
	 * 距上次(未被判为重复的)点击不到 time 毫秒即为重复点击
	 */
	public static boolean isFastDoubleClick(long time) {
		long currentTime = System.currentTimeMillis();
		// A repeat does not move lastClickTime. With a 1000 ms interval and an accepted click at
		// 5000, a call at 5600 is a repeat and a call at 6100 is accepted, still measured from
		// 5000.
		if (currentTime - lastClickTime < time) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
}
