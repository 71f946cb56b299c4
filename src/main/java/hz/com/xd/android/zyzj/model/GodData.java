/*
 * Builds fixed choice lists, making a fresh ArrayList on every call, so a caller can change its
 * list without affecting another caller's.
 */
package hz.com.xd.android.zyzj.model;

import java.util.ArrayList;

/**
 * 固定数据：可选的银行、支付方式
 */
public class GodData {

    /**
     * 可添加的银行
     */
    public static ArrayList<String> z3_1_2() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("中国工商银行");
        list.add("中国农业银行");
        list.add("中国银行");
        list.add("中国建设银行");
        list.add("交通银行");
        list.add("招商银行");
        list.add("中国邮政储蓄银行");
        return list;
    }

    /**
     * 银行列表，每项 id 为序号、name 为银行名
     */
    public static ArrayList<ViewModel> getList() {
        ArrayList<ViewModel> list = new ArrayList<ViewModel>();
        ArrayList<String> names = z3_1_2();
        // Each bank's id is its index in z3_1_2, from 0 for 中国工商银行 up to 6 for 中国邮政储蓄银行, so
        // reordering the names changes the ids.
        for (int i = 0; i < names.size(); i++) {
            ViewModel vm = new ViewModel();
            vm.id = i;
            vm.name = names.get(i);
            list.add(vm);
        }
        return list;
    }

    /**
     * 支付方式：id 1 支付宝，2 微信支付
     */
    public static ArrayList<ViewModel> getChoseData() {
        ArrayList<ViewModel> list = new ArrayList<ViewModel>();
        ViewModel alipay = new ViewModel();
        // Payment ids are fixed at 1 and 2 rather than taken from list positions, so reordering
        // this list does not change them.
        alipay.id = 1;
        alipay.name = "支付宝";
        list.add(alipay);
        ViewModel weixin = new ViewModel();
        weixin.id = 2;
        weixin.name = "微信支付";
        list.add(weixin);
        return list;
    }
}
