/*
 * Serializable, so the new account can be put in an Intent extra.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;

/**
 * 注册成功后交给登录页自动登录的账号
 */
public class LoginModel implements Serializable {
    public String phone_num;
    public String passwd;
    public String nickname;
}
