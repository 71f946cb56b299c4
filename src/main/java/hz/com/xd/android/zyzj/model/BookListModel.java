package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.utils.MyUitl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 病历本列表
 */
public class BookListModel {
    public String result_code;
    public int total;
    public ArrayList<BookItem> rows;

    /**
     * isChack is the list's selection mark (1 chosen), kept by the screens.
     */
    public static class BookItem implements Serializable {
        public int id;
        public String title;
        public String name;
        public int sex;
        public String age;
        public String id_card;
        public String symptom;
        public String bad_habits;
        public String create_time;
        public int isChack;

        public String getSex() {
            return MyUitl._getSex(sex);
        }

        /**
         * Name, sex and age on one line, e.g. "张三  男  45岁".
         */
        public String getName() {
            // A null name or age leaves its place blank, but the two-space separators stay.
            return (name == null ? "" : name) + "  " + getSex() + "  " + (age == null ? "" : age + "岁");
        }
    }
}
