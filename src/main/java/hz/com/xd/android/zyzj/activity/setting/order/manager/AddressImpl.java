/*
 * Read-only view of a delivery address: consignee, phone, province, city, district and street.
 */
package hz.com.xd.android.zyzj.activity.setting.order.manager;

/**
 * 地址
 */
public interface AddressImpl {
    String getIConsignee();

    String getIConsignee_phone();

    String getIDistrict();

    String getICity();

    String getIProvince();

    String getIAddress();
}
