package hz.com.xd.android.zyzj.model;

/**
 * 医生列表中的一行
 */
public class Doctor {
    public int id;
    public String name;
    public String head;
    public String positional_title;
    public String hospital;
    public String dept_name;
    public String consulting_room;
    public String be_good_at;
    public String fee;
    public String amount;
    public String update_time;

    /**
     * Hospital and department, e.g. "省中医院 内科"; a missing part is left out.
     */
    public String getHosp() {
        // trim drops the joining space when a part is missing: a null hospital gives "内科", and
        // both null give "".
        return ((hospital == null ? "" : hospital) + " " + (dept_name == null ? "" : dept_name)).trim();
    }
}
