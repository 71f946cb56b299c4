/*
 * Shows each SeekChooseDetailsImpl element as one text cell whose background encodes its state.
 * Type 0 gets the grey card style. Otherwise a select value of 1 gets the red card, and any other
 * select value gets the boxed style.
 */
package hz.com.xd.android.zyzj.activity.inquiry.adapter;

import android.content.Context;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;

import java.util.List;

public class SeekChooseDetailsAdapter extends MyBaseAdapterNew {
    public SeekChooseDetailsAdapter(Context context, List list) {
        super(context, list);
    }
    public int setItemId() {
        return R.layout.item_seek_choose_details;
    }
    public void getView(int position, BaseViewHodler holder) {
        SeekChooseDetailsImpl bean = (SeekChooseDetailsImpl) list.get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        tv_name.setText(bean.getIName() + "");
        // Type is checked first, so a type 0 cell keeps this style whatever its select value is.
        if (bean.getIType() == 0) {
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.r_b_4_g_card));
        } else {
            if (bean.getISelect() == 1)
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.r_red_4_w_card));
            else
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.r_b_4_w_box));
        }
    }
}
