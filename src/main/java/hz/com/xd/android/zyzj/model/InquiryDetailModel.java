/*
 * One inquiry's detail reply, Serializable so it can be passed between screens.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;

/**
 * 问诊详情；status 1 为未支付
 */
public class InquiryDetailModel implements Serializable {
    public String result_code;
    public int status;
    public int medical_record_book_id;
    public String doctor;
    public String head;
    public String positional_title;
    public String hospital;
    public String see_fee;

    /**
     * Returns "" for a missing hospital, so the result can be set on a view as it is.
     */
    public String getHospital() {
        return hospital == null ? "" : hospital;
    }
}
