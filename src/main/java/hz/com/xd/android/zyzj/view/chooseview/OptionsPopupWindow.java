/*
 * A full-width bottom popup holding one WheelView. The caller fills it with setPicker and then
 * shows it. A tap on either button dismisses it, and only the submit button reports the wheel's
 * current index to the listener. The second and third option indexes are always 0. The listener is
 * optional: without one, submit just closes the popup.
 */
package hz.com.xd.android.zyzj.view.chooseview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import hz.com.xd.android.zyzj.R;

import java.util.List;

/**
 * 选项选择器: a bottom popup with one wheel; 确定 reports the chosen index, 取消 closes it.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private WheelView wv_option1;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Focusable so the popup takes key input while shown.
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        setContentView(view);
    }

    public void setPicker(final List<? extends CharSequence> options1Items) {
        // WheelView.setAdapter copies the items into an array at once. A later change to
        // options1Items only shows after setPicker is called again.
        wv_option1.setAdapter(new WheelAdapter() {
            @Override
            public String getItem(int index) {
                return options1Items.get(index).toString();
            }

            @Override
            public int getItemsCount() {
                return options1Items.size();
            }

            @Override
            public int getMaximumLength() {
                // The longest item in characters, or 0 for an empty list.
                int max = 0;
                for (CharSequence cs : options1Items) {
                    max = Math.max(max, cs.length());
                }
                return max;
            }
        });
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            // getCurrentItem is the NumberPicker value, which equals the list index because
            // setAdapter sets the minimum to 0.
            optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), 0, 0);
        }
        // Runs for both buttons, after the listener has been called.
        dismiss();
    }
}
