/*
 * Holds a wallet summary (per-channel and per-order-kind amounts, the pay-password flag and the
 * balance) plus a list of ShopItem transaction rows whose type codes the comment inside lists.
 */
package hz.com.xd.android.zyzj.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletModel implements Serializable{
    public int alipay_amount;
    public int wx_amount;
    public int bank_amount;
    public int ask_amount;
    public int see_amount;
    public int visit_amount;
    public String result_code;
    public int pay_passwd_flag;
    public double balance;
    public ArrayList<ShopItem> rows;
    public class ShopItem implements Serializable{
//        0 ：余额获取　1:提现申请　２：医生会诊订单获取　３：会诊订单退款
//        　４：患者预约订单获取　５：预约订单退款　６：患者医药费订单获取　７：　患者医药费订单退款
        public String name;
        public int type;
        public int id;
        public String create_time;
        public double amount;
        /**
         * Each row's own balance, kept apart from the wallet-level balance field.
         */
        public double balance;
    }
}
