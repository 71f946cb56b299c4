package hz.com.xd.android.zyzj.model;

import java.util.ArrayList;

/**
 * 药品搜索结果
 */
public class GetDrugModel {
    public String result_code;
    public ArrayList<GetDrugItem> rows;

    /**
     * type 1 中药(price 每克)，2 中成药(price 每盒)
     */
    public static class GetDrugItem {
        public int id;
        public String name;
        public int type;
        public double price;
        /** 中药: 药材, 浓缩药液, 冲剂 的库存; 中成药: 盒数 */
        public String stock1;
        /**
         * Stocks arrive as text, so parse them before comparing. stock2 and stock3 apply only to
         * type 1.
         */
        public String stock2;
        public String stock3;
    }
}
