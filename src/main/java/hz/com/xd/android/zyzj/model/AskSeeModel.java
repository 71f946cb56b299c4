/*
 * Reply to placing an order: result_code and the new order's id.
 */
package hz.com.xd.android.zyzj.model;

/**
 * 下单(问诊、出诊、看病)后返回的订单
 */
public class AskSeeModel {
    public String result_code;
    public int id;
}
