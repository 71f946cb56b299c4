/*
 * Holds one user's account and profile data, including the token and rong_token strings,
 * professional details and two nested file records, and is Serializable so the whole object can be
 * written or passed as one.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;

/**
 * 用户data数据
 */
public class UserData implements Serializable {
    public int user_id;
    public String header;
    public String token;
    public String name;
    public String reg_phone;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String hospital;
    public int dept_id;
    public String positional_title;
    public String introduction;
    public String be_goot_at;
    public ZGZ certificate_img;
    public String rong_token;
    public String userPassWord;
    public HeadImage head_img;

    @Override
    public String toString() {
        // Prints all eighteen fields, the password and tokens among them; certificate_img and
        // head_img use the default Object toString, since their classes don't override it, so they
        // appear as class name and hash.
        return "UserData [user_id=" + user_id + ", reg_phone=" + reg_phone + ", phone=" + phone + ", userPassWord=" + userPassWord + ", name=" + name + ", header="
                + header + ", token=" + token + ", province=" + province + ", city=" + city + ", district=" + district + ", hospital=" + hospital + ", dept_id=" + dept_id
                + ", positional_title=" + positional_title + ", introduction=" + introduction + ", be_goot_at=" + be_goot_at + ", certificate_img=" + certificate_img
                + ", rong_token=" + rong_token + ", head_img=" + head_img +"]";
    }

    /**
     * ZGZ and HeadImage are inner classes that are Serializable themselves, so a UserData with
     * either set can be serialized.
     */
    public class ZGZ implements Serializable {
        public String content;
        public int file_type;


    }

    /**
     * HeadImage is an inner class too, so each instance keeps a hidden reference to the UserData
     * that created it, and serializing it alone also writes that UserData.
     */
    public class HeadImage implements Serializable {
        public String head_img;

        public String file_type;
    }
}
