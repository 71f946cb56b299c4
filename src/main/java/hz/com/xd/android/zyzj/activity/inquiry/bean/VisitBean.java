/*
 * Data for a doctor's visit setup: the doctor id, fee and flag as strings, plus the list of visit
 * time entries typed as DoctorDetailModel.StiTime.
 */
package hz.com.xd.android.zyzj.activity.inquiry.bean;

import hz.com.xd.android.zyzj.common.base.bean.BaseBean;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

import java.util.ArrayList;

public class VisitBean extends BaseBean {
    public String doctor_id;
    public String visit_fee;
    public String visit_flag;
    public ArrayList<DoctorDetailModel.StiTime> visit_time;
}
