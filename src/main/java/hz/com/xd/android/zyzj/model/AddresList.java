/*
 * Holds a reply of saved delivery addresses: result_code and the rows. Each row is a MyAddres that
 * also implements AddressImpl, so address screens can read it through that interface.
 */
package hz.com.xd.android.zyzj.model;

import hz.com.xd.android.zyzj.activity.setting.order.manager.AddressImpl;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddresList {
    public String result_code;
    public List<MyAddres> rows;

    /**
     * status is the list's selection mark (1 chosen), set by the screens, not by the server.
     */
    public static class MyAddres implements Serializable, AddressImpl {
        /**
         * Server id of the address; 0 for one made with the constructor.
         */
        public int id;
        public String name;
        public String phone_num;
        public String province;
        public String city;
        public String district;
        public String address;
        public int status;

        /**
         * id and status stay 0, so an address built here has no server id until one is assigned.
         */
        public MyAddres(String name, String phone_num, String province, String city, String district, String address) {
            this.name = name;
            this.phone_num = phone_num;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
        }

        /**
         * Each AddressImpl getter returns "" for a null field, so callers can join or show the
         * parts without null checks.
         */
        @Override
        public String getIConsignee() {
            return name == null ? "" : name;
        }

        @Override
        public String getIConsignee_phone() {
            return phone_num == null ? "" : phone_num;
        }

        @Override
        public String getIDistrict() {
            return district == null ? "" : district;
        }

        @Override
        public String getICity() {
            return city == null ? "" : city;
        }

        @Override
        public String getIProvince() {
            return province == null ? "" : province;
        }

        @Override
        public String getIAddress() {
            return address == null ? "" : address;
        }
    }
}
