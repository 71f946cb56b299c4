package hz.com.xd.android.zyzj.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通服务的城市列表；rows is never null so a model made without a reply can be walked.
 */
public class CityBaseModel {
    public String result_code;
    /**
     * Starts empty, so callers can loop over or add to it before any reply.
     */
    public List<CityItem> rows = new ArrayList<CityItem>();

    public static class CityItem {
        public String name;
    }
}
