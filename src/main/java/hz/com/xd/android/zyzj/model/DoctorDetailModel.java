/*
 * Holds one doctor's profile reply together with the bookable days. visit_time and book_time each
 * list StiTime days, and each day holds DayBean slots. The model and its nested types are
 * Serializable, so the whole profile can be put in an Intent extra.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生详情：资料、费用、开通的服务和可预约时间
 */
public class DoctorDetailModel implements Serializable {
    public String result_code;
    public int id;
    public String rong_user_id;
    public String name;
    public String head;
    public String hospital;
    public String dept_name;
    public String positional_title;
    public String introduction;
    public String be_good_at;
    public String see_address;
    public String visit_fee;
    public String book_fee;
    public int visit_flag;
    public int book_flag;
    public int collect_flag;
    public String visit_amount;
    public String ask_amount;
    public String see_amount;
    public List<StiTime> visit_time;
    public List<StiTime> book_time;

    /**
     * Hospital and department, e.g. "省中医院 内科".
     */
    public String getDury() {
        // Null parts become "" and trim drops the joining space. So a department alone gives "内科",
        // and neither part gives "".
        return ((hospital == null ? "" : hospital) + " " + (dept_name == null ? "" : dept_name)).trim();
    }

    /**
     * The hospital alone, or with the department when withDept is true.
     */
    public String getHosp(boolean withDept) {
        // Example: getHosp(false) gives "省中医院", while getHosp(true) gives "省中医院 内科".
        return withDept ? getDury() : (hospital == null ? "" : hospital);
    }

    /**
     * 一天的可预约时间：week 为星期("0"~"6")，time 为各时段
     */
    public static class StiTime implements Serializable {
        public String week;
        public String book_date;
        public int type;
        public ArrayList<DayBean> time;
    }

    /**
     * 一个时段：type 为时段编号，amount 为剩余号数
     */
    public static class DayBean implements Serializable {
        public int type;
        public int amount;
    }
}
