/*
 * Supplies the herbal medicine and patent drug parts of one prescription.
 */
package hz.com.xd.android.zyzj.activity.setting.order.manager;

import hz.com.xd.android.zyzj.model.OrderModel;

/**
 * 医嘱
 */
public interface DruyOrderControllerImpl {
    OrderModel.ChineseMedicine getIChinese_medicine(); //中药

    OrderModel.ChinesePatentDrug getIChinese_patent_drug(); //中成药
}
