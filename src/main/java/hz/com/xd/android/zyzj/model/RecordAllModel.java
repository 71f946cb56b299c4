/*
 * Holds a page of records as a total count plus a list of RecordItem entries, each carrying one
 * doctor appointment's details and a few values derived from them for display.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.common.data.SqliteLinsten;

import java.util.ArrayList;

/**
 * 记录list
 *
 */
public class RecordAllModel {
    public int total;
    public String result_code;
    public ArrayList<RecordItem> rows;

    public class RecordItem {
        public int id;
        public String doctor = "";
        public int doctor_id;
        public int rong_user_id;
        public String head;
        public String hospital;
        public String address;
        public SqliteLinsten.DataModel dataModel;
        public double see_fee;
        public String see_time;
        public double visit_fee;
        public String visit_time;
        public int date_type;
        public int ask_flag;
        public int status;
        public String create_time;
        public int ask_status;
        public double travel_expenses;

        public double getAllVisit() {
            // Example: visit_fee 80 and travel_expenses 20 give 100.0.
            return visit_fee + travel_expenses;
        }

        public String getAddress() {
            // address must be non-null or this throws NullPointerException; every occurrence of
            // the country name is removed, then outer spaces are trimmed.
            return address.replace("中国", "").trim();
        }

        public String getTimeType() {
            // 1 selects the morning label and 2 the afternoon label; any other value, including 0,
            // falls through to the evening label.
            return date_type == 1 ? "上午" :
                    date_type == 2 ? "下午" : "晚上";
        }


    }
}
