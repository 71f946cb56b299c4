/*
 * Holds one prescription order as public fields and exposes its address and medicine parts through
 * the getI* methods of AddressImpl and DruyOrderControllerImpl, so code written against those
 * interfaces can read it without knowing this class. The address getters turn null into an empty
 * string, while the medicine getters return the stored objects as they are, null included.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.activity.setting.order.manager.AddressImpl;
import hz.com.xd.android.zyzj.activity.setting.order.manager.DruyOrderControllerImpl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 处方单
 *
 */
public class PrescriptionmMdel implements Serializable ,AddressImpl,DruyOrderControllerImpl {
    public int id;
    public String order_no;
    public String druy_status;
    public int come_from;
    public String consignee;
    public String consignee_phone;
    public String doctor;
    public String create_time;
    public String result_code;
    public String province;
    public String city;
    public String district;
    public String address;
    public String logistics;
    public String courier_no;

    public String logistics_status;
    public OrderModel.ChineseMedicine chinese_medicine;
    public OrderModel.ChinesePatentDrug chinese_patent_drug;
    public ArrayList<OrderModel.ImageUrl> imgs;
    public double freight;
    public int status;
    public double fee;

    public String getAddressAll() {
        // Joins province, city and district with single spaces and, unlike the getI* getters, does
        // not replace null, so a missing city gives text such as "P null D".
        return province + " " + city + " " + district;
    }

    @Override
    public OrderModel.ChineseMedicine getIChinese_medicine() {
        return chinese_medicine;
    }

    @Override
    public OrderModel.ChinesePatentDrug getIChinese_patent_drug() {
        return chinese_patent_drug;
    }

    @Override
    public String getIConsignee() {
        // An empty string lets callers display or concatenate the value without checking for null
        // first.
        return consignee==null?"":consignee;
    }

    @Override
    public String getIConsignee_phone() {
        return consignee_phone==null?"":consignee_phone;
    }

    @Override
    public String getIProvince() {
        return province==null?"":province;
    }

    @Override
    public String getICity() {
        return city==null?"":city;
    }

    @Override
    public String getIDistrict() {
        return district==null?"":district;
    }

    @Override
    public String getIAddress() {
        return address==null?"":address;
    }
}
