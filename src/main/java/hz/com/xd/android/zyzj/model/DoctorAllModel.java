/*
 * Reply of a doctor list page: result_code, total, department text and the rows.
 */
package hz.com.xd.android.zyzj.model;

import java.util.List;

/**
 * 医生列表，dept_desc 为科室说明
 */
public class DoctorAllModel {
    public String result_code;
    public int total;
    public String dept_desc;
    public List<Doctor> rows;
}
