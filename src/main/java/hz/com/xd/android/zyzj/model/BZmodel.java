/*
 * Holds the symptom list reply. Each BzItem implements both NameTypeDao and ScreenDoctorImpl, so
 * the same object can feed either kind of view.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.Dao.NameTypeDao;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.ScreenDoctorImpl;

import java.util.ArrayList;

/**
 * 病种(症状)列表
 */
public class BZmodel {
    public String result_code;
    public ArrayList<BzItem> rows;

    /**
     * isChack is the filter's selection mark (1 chosen), kept by the screens.
     */
    public static class BzItem implements NameTypeDao, ScreenDoctorImpl {
        public int id;
        public String name;
        public String img_url;
        public int isChack;

        /**
         * getIType and setIType read and write isChack, so the interface's type is the selection
         * mark, which is 1 when chosen.
         */
        @Override
        public int getIType() {
            return isChack;
        }

        @Override
        public void setIType(int type) {
            isChack = type;
        }

        @Override
        public int getIId() {
            return id;
        }

        @Override
        public String getIName() {
            return name;
        }

        @Override
        public String getIImageUrl() {
            return img_url;
        }
    }
}
