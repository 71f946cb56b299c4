/*
 * Holds a page of prescription orders and the prescription parts that other replies reuse.
 * ChineseMedicine, ChinesePatentDrug and Drug are inner, not static, classes, so each instance is
 * bound to an enclosing OrderModel. Java serialization of one of them therefore writes that
 * OrderModel too, and creating one in code needs an OrderModel instance.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.activity.setting.adapter.CfOrderAdapterImpl;
import hz.com.xd.android.zyzj.view.imageseek.bean.ImageSeekImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方单(药单)列表，以及药方的各部分
 */
public class OrderModel implements Serializable {
    public String result_code;
    public int total;
    public List<OrderItem> rows;

    /**
     * 处方单：come_from 来源，status 1 审核中、2 待付款、3 待发货、4 待收货、5 已完成
     */
    public static class OrderItem implements Serializable {
        public int id;
        public String order_no;
        public int come_from;
        public String doctor;
        public int status;
        public double fee;
        public List<ImageUrl> imgs;
        public OrderModel.ChineseMedicine chinese_medicine;
        public OrderModel.ChinesePatentDrug chinese_patent_drug;

        /**
         * 药材(中药)的种数
         */
        public int getYcSize() {
            // Counts only the herbal list, leaving out patent drugs; a missing part counts as 0.
            return chinese_medicine == null || chinese_medicine.list == null ? 0 : chinese_medicine.list.size();
        }
    }

    /**
     * 处方单上的照片
     */
    public static class ImageUrl implements Serializable, ImageSeekImpl {
        public String img_url;

        @Override
        public String getIImagePath() {
            // The local path is always "" and the type is always 0, so the picture comes only from
            // img_url.
            return "";
        }

        @Override
        public String getIUrl() {
            return img_url;
        }

        @Override
        public int getIType() {
            return 0;
        }
    }

    /**
     * 中药：amount 为剂数(包数)，status 为药状(药材、浓缩药液、冲剂)
     */
    public class ChineseMedicine implements Serializable {
        public ArrayList<Drug> list;
        public int amount;
        public String remark;
        public String status;
        public String tisane_type;
        public String first_boil;
        public String second_boil;
        public String method;
    }

    /**
     * 中成药
     */
    public class ChinesePatentDrug implements Serializable {
        public ArrayList<Drug> list;
        public String remark;
    }

    /**
     * 一味药：type 1 中药(weight 克)，2 中成药(amount 盒)；money 为单价
     */
    public class Drug implements Serializable, Comparable<Drug>, CfOrderAdapterImpl {
        public int id;
        public String name;
        public int type;
        public double money;
        public int weight;
        public int amount;
        public String stock1;
        public String stock2;
        public String stock3;

        /**
         * Takes a searched drug: id, name, type, its price as the unit price and its stock.
         */
        public void setDray(GetDrugModel.GetDrugItem gdi) {
            // weight and amount are not set here, so a drug filled from a search keeps its current
            // quantities, which are 0 for a new one.
            id = gdi.id;
            name = gdi.name;
            type = gdi.type;
            money = gdi.price;
            stock1 = gdi.stock1;
            stock2 = gdi.stock2;
            stock3 = gdi.stock3;
        }

        /**
         * 中药在前，中成药在后
         */
        @Override
        public int compareTo(Drug another) {
            // Sorts by type in ascending order, so type 1 comes before type 2. Equal types compare
            // as 0, and since Collections.sort is stable, such drugs keep their relative order.
            return type < another.type ? -1 : (type == another.type ? 0 : 1);
        }

        @Override
        public String getIName() {
            return name;
        }

        /**
         * type 0 is the weight in grams, any other the number of boxes.
         */
        @Override
        public String getINum(int type) {
            // The argument is tested against 0, unlike the type field, which holds 1 or 2. So
            // passing getIType() for a type 1 or type 2 drug picks amount.
            return String.valueOf(type == 0 ? weight : amount);
        }

        @Override
        public int getIType() {
            return type;
        }

        @Override
        public String getIUnit(int type) {
            // Follows the same rule as getINum: argument 0 gives "g", any other value gives "盒".
            return type == 0 ? "g" : "盒";
        }
    }
}
