/*
 * Holds one calendar date for a calendar view, along with display flags, and can render the date
 * as a compact sortable key. The weekday is worked out from the date each time it is asked for;
 * the stored week field is not used for that.
 */
package hz.com.xd.android.zyzj.view.cenderview.bean;

import hz.com.xd.android.zyzj.view.cenderview.util.DateUtil;

import java.io.Serializable;

public class DateBaen implements Serializable {


    public int isChecked = 0;
    public int isNow = 0;
    public boolean isHava = false;
    public String timeD = "";


    private int year;
    private int month;
    private int day;
    private int week;

    public DateBaen(){

    }

    public  DateBaen(int year,int moth,int day){
        this.year = year;
        this.month = moth;
        this.day = day;
    }

    public String getYmd(){

        // Each part is zero-padded to a fixed width, so year 987, month 3 and day 7 give
        // "09870307"; a year above 9999 makes the string longer.
        return new StringBuilder().append(String.format("%04d",year)).append(String.format("%02d",month)).append(String.format("%02d",day)).toString();

    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMoth() {
        return month;
    }

    public void setMoth(int moth) {
        this.month = moth;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        // Works from year, month and day on every call, so a value passed to setWeek is stored but
        // not read here.
        return DateUtil.getWeek(year,month,day);
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
