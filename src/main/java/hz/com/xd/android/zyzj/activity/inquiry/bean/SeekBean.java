/*
 * Data for a doctor's seeing setup: the doctor id, fee and flag as strings, plus the list of time
 * entries typed as DoctorDetailModel.StiTime.
 */
package hz.com.xd.android.zyzj.activity.inquiry.bean;

import hz.com.xd.android.zyzj.common.base.bean.BaseBean;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

import java.util.ArrayList;

public class SeekBean extends BaseBean {
    public String doctor_id;
    public String see_fee;
    public String see_flag;
    public ArrayList<DoctorDetailModel.StiTime> see_time;
}
