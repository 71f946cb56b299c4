/*
 * Holds one medical record book as the server returns it, with the patient fields at the top and
 * the visit records in rows. Each OldData serves a history list through HistoryRecordImpl and a
 * drug order screen through DruyOrderControllerImpl. Its interface getters return its own fields
 * unchanged, apart from the drug summary.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.activity.setting.adapter.HistoryRecordImpl;
import hz.com.xd.android.zyzj.activity.setting.order.manager.DruyOrderControllerImpl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 病历本详情，rows 为就诊记录
 */
public class BookDetailsModel implements Serializable {
    public String result_code;
    public String title;
    public String name;
    public int sex;
    public String age;
    public String id_card;
    public String symptom;
    public String bad_habits;
    public ArrayList<String> symptom_imgs;
    public ArrayList<OldData> rows;

    /**
     * 就诊记录：医生和他开的药方
     */
    public static class OldData implements Serializable, HistoryRecordImpl, DruyOrderControllerImpl {
        public int id;
        public int type;
        public int doctor_id;
        public String head;
        public String name;
        public String positional_title;
        public String create_time;
        public String diagnosis_result;
        public OrderModel.ChineseMedicine chinese_medicine;
        public OrderModel.ChinesePatentDrug chinese_patent_drug;

        @Override
        public String getIHead() {
            return head;
        }

        @Override
        public String getIName() {
            return name;
        }

        @Override
        public String getIPositional_title() {
            return positional_title;
        }

        @Override
        public String getITime() {
            return create_time;
        }

        /**
         * Counts of the two parts, e.g. "5种药材   2种中成药"; a missing part is blank.
         */
        @Override
        public String getIDruy() {
            // A null part or a null list gives "". For example, a record with only two patent
            // drugs reads "   2种中成药", with the three spaces kept in front.
            String chineseMedicine = chinese_medicine == null || chinese_medicine.list == null ? "" : chinese_medicine.list.size() + "种药材";
            String patentDrug = chinese_patent_drug == null || chinese_patent_drug.list == null ? "" : chinese_patent_drug.list.size() + "种中成药";
            // When both parts are missing the result is three spaces, not an empty string, so an
            // emptiness test needs a trim first.
            return chineseMedicine + "   " + patentDrug;
        }

        @Override
        public OrderModel.ChineseMedicine getIChinese_medicine() {
            return chinese_medicine;
        }

        @Override
        public OrderModel.ChinesePatentDrug getIChinese_patent_drug() {
            return chinese_patent_drug;
        }
    }
}
