/*
 * Reply of the user's withdrawal accounts: result_code and one Bank per card, with its id, bank,
 * name and account.
 */
package hz.com.xd.android.zyzj.model;

import java.util.List;

/**
 * 提现账户(银行卡)列表
 */
public class BankModel {
    public String result_code;
    public List<Bank> rows;

    public static class Bank {
        public int id;
        public String bank;
        public String name;
        public String account;
    }
}
