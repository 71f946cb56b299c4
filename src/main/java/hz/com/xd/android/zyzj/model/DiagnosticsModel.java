/*
 * Holds one diagnosis reply: the patient, the doctor, the result, and a prescription split into
 * herbal and patent drug parts, typed by OrderModel's ChineseMedicine and ChinesePatentDrug.
 */
package hz.com.xd.android.zyzj.model;

/**
 * 诊断结果：病人、症状、医生和药方
 */
public class DiagnosticsModel {
    public String result_code;
    public int pay_status;
    public int prescription_id;
    public String head;
    public String name;
    public String sex;
    public String age;
    public String symptom;
    public String bad_habits;
    public String diagnosis_result;
    public String create_time;
    public String doctor_head;
    public String doctor;
    public String hospital;
    public OrderModel.ChineseMedicine chinese_medicine;
    public OrderModel.ChinesePatentDrug chinese_patent_drug;
}
