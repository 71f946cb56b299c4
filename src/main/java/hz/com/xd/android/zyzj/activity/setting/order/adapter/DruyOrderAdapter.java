/*
 * Shows each prescription item as one row with its name and a quantity. The quantity is suffixed
 * "g" when type is 0 and "盒" otherwise. The row layout comes from setItemId. Rows are filled in
 * getView by casting each list entry to CfOrderAdapterImpl. An optional num caps how many rows
 * getCount reports.
 */
package hz.com.xd.android.zyzj.activity.setting.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.CfOrderAdapterImpl;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;

import java.util.List;

public class DruyOrderAdapter extends MyBaseAdapterNew {
    private int type = 0;//0,中药、1，成药
    /**
     * Row cap. -1 means no cap and is kept by the three-argument constructor.
     */
    private int num = -1;

    /**
     * 分类
     * @param context
     * @param list
     * @param type  0,中药、1，成药
     */
    public DruyOrderAdapter(Context context, List list, int type) {
        super(context, list);
        this.type = type;
    }

    /**
     * @param context
     * @param list
     * @param type  0,中药、1，成药
     * @param num   显示的条数
     */
    public DruyOrderAdapter(Context context, List list, int type, int num) {
        super(context, list);
        this.type = type;
        this.num = num;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows. Otherwise the result is min(size, num) unless num is -1. For
        // example, with size 7 and num 3 this returns 3; with num -1 it returns 7.
        return list == null ? 0 : num == -1 ? list.size() : list.size() > num ? num : list.size();
    }

    @Override
    public int setItemId() {
        return R.layout.druy_order_string_item;
    }

    @Override
    public void getView(int position, BaseViewHodler holder) {
        CfOrderAdapterImpl bean = (CfOrderAdapterImpl) list.get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        View v_line = holder.getView(R.id.v_line);
        tv_name.setText(bean.getIName());
        if (type == 0) {
            // The same type value is passed to getINum, so the number and its unit come from one
            // switch. 0 gives grams; any other value gives boxes.
            tv_num.setText(bean.getINum(type) + "g");
        } else {
            tv_num.setText(bean.getINum(type) + "盒");
        }
        v_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
