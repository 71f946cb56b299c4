package hz.com.xd.android.zyzj.view.cenderview.util;

import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期工具: the days a booking can be made on, starting today.
 */
public class DateUtil {

	/** 今天起的7天 */
	public static List<DateBaen> getSevendate() {
		return getSevendate(7);
	}

	/** 今天起的 num 天; today is marked isNow and chosen (isChecked). */
	public static List<DateBaen> getSevendate(int num) {
		List<DateBaen> list = new ArrayList<DateBaen>();
		Calendar cal = Calendar.getInstance();
		for (int i = 0; i < num; i++) {
			// Calendar months start at 0, hence the +1, so DateBaen gets months 1 to 12.
			DateBaen bean = new DateBaen(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH));
			if (i == 0) {
				bean.isNow = 1;
				bean.isChecked = 1;
			}
			list.add(bean);
			// Adding a day rolls the month and the year over as needed.
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/** 星期: 1 (Sunday) to 7 (Saturday), as Calendar.DAY_OF_WEEK; month runs 1 to 12. */
	public static int getWeek(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// The time of day stays as now; only the date is set.
		cal.set(year, month - 1, day);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/** 星期的名字, e.g. 1 gives 周日. */
	public static String getWeek(int week) {
		// A week value outside the range of weeks2 throws.
		return BaseTime.weeks2[week - 1];
	}
}
