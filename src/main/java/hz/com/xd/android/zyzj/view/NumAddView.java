/*
 * Provides a quantity stepper: a text showing the count and its unit between decrement and
 * increment icons. The count starts at 1, and each icon changes it by one. A decrement from 1 is
 * refused with a toast. After each icon tap, the optional listener set by _setOnclickListener is
 * told, so reading getIndex there gives the updated count.
 */
package hz.com.xd.android.zyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.utils.ToastUtil;

public class NumAddView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView tv_low_dose1, tv_goodsNum;
    private ImageView iv_addNum, iv_cutNum;
    /**
     * setIndex stores any value unchecked, while the decrement icon is refused only when the value
     * is exactly 1.
     */
    private int index = 1;
    private String unit = "";
    private OnClickListener listener = null;

    public NumAddView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.num_add_view,
                null);
        tv_low_dose1 = (TextView) v.findViewById(R.id.tv_low_dose1);
        iv_addNum = (ImageView) v.findViewById(R.id.iv_addNum);
        iv_cutNum = (ImageView) v.findViewById(R.id.iv_cutNum);
        tv_goodsNum = (TextView) v.findViewById(R.id.tv_goodsNum);
        iv_addNum.setOnClickListener(this);
        iv_cutNum.setOnClickListener(this);
        upData();
        addView(v);
    }

    private void upData() {
        // Shows the count with the unit appended, so index 3 and unit "kg" give "3kg", and the
        // default empty unit shows just "3".
        tv_goodsNum.setText(index + unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        upData();
    }

    public void setIndex(int index) {
        this.index = index;
        upData();
    }

    public int getIndex() {
        return index;
    }

    public void _setOnclickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cutNum:
                chageIndex(false);
                break;
            case R.id.iv_addNum:
                chageIndex(true);
                break;
        }
        // Runs for every tap, including a refused decrement, and only after the count has been
        // updated.
        if (listener != null)
            listener.onClick(v);
    }

    private void chageIndex(boolean increase) {
        // Only the step down from 1 is blocked: at 2 a decrement gives 1, and a further decrement
        // shows the toast and keeps 1.
        if (!increase && index == 1) {
            ToastUtil.show(context, "数量不能少于1");
        } else {
            if (increase)
                index++;
            else
                index--;
            upData();
        }

    }

}
