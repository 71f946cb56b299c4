/*
 * Renders the drug section of a prescription from a DruyOrderControllerImpl. The herbal list and
 * the patent drug list each get a DruyOrderAdapter, type 0 and type 1 respectively, in their own
 * list. Each list's container is hidden when its list is null or empty. A status block below is
 * rebuilt as plain text rows from the herbal medicine's fields. That block covers state, packet
 * count, decoction method, first and second boil, and usage. init must run before setData, since
 * all views are looked up there.
 */
package hz.com.xd.android.zyzj.activity.setting.order.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.adapter.DruyOrderAdapter;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.viewutils.ViewFactory;

/**
 * 医嘱
 */
public class DruyOrderControllerManager extends BaseManager {
    private LinearLayout ll_druyMain, ll_chineseMain, ll_orderStaus;
    private NoScrollListView nsl_dury, nlv_chineseMedicine;
    private DruyOrderAdapter chineseMedicineAdapter, medicineAdapter;
    private ViewFactory mViewFactory;


    public DruyOrderControllerManager(Context context, View view) {
        super(context, view);
    }

    @Override
    public void init(final View view) {
        mViewFactory = ViewFactory.getInstant();
        ll_druyMain = (LinearLayout) view.findViewById(R.id.ll_druyMain);
        ll_chineseMain = (LinearLayout) view.findViewById(R.id.ll_chineseMain);
        ll_orderStaus = (LinearLayout) view.findViewById(R.id.ll_orderStaus);
        nsl_dury = (NoScrollListView) view.findViewById(R.id.nsl_dury);
        nlv_chineseMedicine = (NoScrollListView) view.findViewById(R.id.nlv_chineseMedicine);
    }

    /**
     * 更新数据设置
     *
     * @param mPrescriptionmMdel
     */
    public void setData(DruyOrderControllerImpl mPrescriptionmMdel) {
        // A null model changes nothing, so whatever was shown before stays on screen.
        if (mPrescriptionmMdel != null) {
            setDruy(mPrescriptionmMdel);
            setChinesePatent(mPrescriptionmMdel);
            setChineseStatus(mPrescriptionmMdel);
        }
    }


    /***
     * 设置中药药方
     */
    public void setDruy(DruyOrderControllerImpl mPrescriptionmMdel) {
        OrderModel.ChineseMedicine bean = mPrescriptionmMdel.getIChinese_medicine();
        // Shows the section only for a non-empty list. Otherwise it is GONE.
        if (bean != null && bean.list != null && bean.list.size() != 0) {
            ll_druyMain.setVisibility(View.VISIBLE);
            // Type 0 makes the adapter label quantities in grams.
            medicineAdapter = new DruyOrderAdapter(context, bean.list, 0);
            nsl_dury.setAdapter(medicineAdapter);
        } else {
            ll_druyMain.setVisibility(View.GONE);
        }
    }

    /***
     * 设置成药药方
     */
    public void setChinesePatent(DruyOrderControllerImpl mPrescriptionmMdel) {
        OrderModel.ChinesePatentDrug bean = mPrescriptionmMdel.getIChinese_patent_drug();
        if (bean != null && bean.list != null && bean.list.size() != 0) {
            ll_chineseMain.setVisibility(View.VISIBLE);
            // Type 1 makes the adapter label quantities in boxes.
            chineseMedicineAdapter = new DruyOrderAdapter(context, bean.list, 1);
            nlv_chineseMedicine.setAdapter(chineseMedicineAdapter);
        } else {
            ll_chineseMain.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中药药方状态
     */
    public void setChineseStatus(DruyOrderControllerImpl mPrescriptionmMdel) {
        OrderModel.ChineseMedicine bean = mPrescriptionmMdel.getIChinese_medicine();
        // The status rows depend only on the herbal object existing, not on its list being
        // non-empty. They can appear while the herbal list section is hidden.
        if (bean != null) {
            // Clears earlier rows so repeated setData calls do not stack duplicates.
            ll_orderStaus.removeAllViews();
            // Packs state and packet count into one line with an empty label. For example, an
            // amount of 3 reads "包数：3包".
            getView("", "药状：" + MyUitl._getDuryStatus(bean.status) + "     包数：" + bean.amount + "包");
            getView("煎药方式：", MyUitl.getboilType(bean.tisane_type));
            getView("头煎药：", bean.first_boil);
            getView("二煎药：", bean.second_boil);
            getView("服用方法：", bean.method);
        }
    }

    private void getView(String name, String content) {
        // The name and content are joined only for the emptiness test. Only content is put into
        // the TextView, in R.color.m_black.
        if (!TextUtils.isEmpty(name + "" + content)) {
            ll_orderStaus.addView(mViewFactory.getTextView(context, content, R.color.m_black));
        }
    }

}
