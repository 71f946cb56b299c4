/*
 * Holds one visit order's details and builds display text from them: the total visit charge, the
 * address without the country name, and formatted visit and see times.
 */
package hz.com.xd.android.zyzj.model;

import android.content.Context;

import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

public class VisitDetaiModel {
    public String address;
    public String hospital;
    public String onsulting_room;
    public String positional_title;
    public int id;
    public String order_no;
    public String patient_phone;
    public String dept_name;
    public String doctor;
    public String doctor_phone;
    public String head;
    public String visit_time;
    public int date_type;
    public double visit_fee;
    public double see_fee;
    public String see_time;
    public double travel_expenses;
    public double drug_fee;
    public String create_time;
    public String see_code;
    public int status;
    public String result_code;
    public int prescription_status;
    public String diagnosis_result;
    public int medical_record_book_id;
    public String mrb_name;
    public int prescription_id;
    public String reason;
    public OrderModel.ChineseMedicine chinese_medicine;
    public OrderModel.ChinesePatentDrug chinese_patent_drug;

    public double getAllVisit() {
        // Example: visit_fee 60 and travel_expenses 15 give 75.0; see_fee and drug_fee are not
        // included.
        return visit_fee + travel_expenses;
    }

    //注意在工作中国字眼
    public String getAddress() {
        // Throws NullPointerException when address is null.
        return address.replace("中国", "").trim();
    }

    public String getVisitTime(Context context) {
        // Formats visit_time as a date through BaseTime, adds the period label MyUitl derives from
        // date_type, then the weekday in brackets.
        return BaseTime._getFormalymh(visit_time) + " " + MyUitl.getVisitType(context, date_type) + " (" + BaseTime.getWeek(visit_time) + ")";
    }

    public String getSeeTime(Context context) {
        // Uses the same date_type as getVisitTime, passed to MyUitl.getSeekType, so both times
        // share one period code.
        return BaseTime._getFormalymh(see_time) + " " + MyUitl.getSeekType(context, date_type) + " (" + BaseTime.getWeek(see_time) + ")";
    }
}
