/*
 * Reply of the 中医知识 list: result_code and rows of AdvItem. Each AdvItem is Serializable, so it can
 * be put in an Intent extra or a Bundle.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;
import java.util.List;

/**
 * 中医知识(广告)列表
 */
public class AdvModel {
    public String result_code;
    public List<AdvItem> rows;

    public static class AdvItem implements Serializable {
        public int id;
        public String title;
        public String img_url;
        public String create_time;
        public String content;
    }
}
