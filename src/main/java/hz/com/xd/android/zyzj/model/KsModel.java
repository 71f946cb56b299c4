/*
 * Holds the department list. Each KsItem serves ScreenDoctorImpl with its id, name and image URL,
 * the same interface that BZmodel's symptoms implement, so one filter view can show either kind.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.activity.inquiry.adapter.ScreenDoctorImpl;

import java.util.ArrayList;

/**
 * 科室列表
 */
public class KsModel {
    public String result_code;
    public ArrayList<KsItem> rows;

    public static class KsItem implements ScreenDoctorImpl {
        public int id;
        public String name;
        public String img_url;

        @Override
        public String getIName() {
            return name;
        }

        @Override
        public String getIImageUrl() {
            return img_url;
        }

        @Override
        public int getIId() {
            return id;
        }
    }
}
