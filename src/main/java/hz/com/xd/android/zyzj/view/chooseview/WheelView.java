package hz.com.xd.android.zyzj.view.chooseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮: one column of items from a WheelAdapter, scrolled with the platform's NumberPicker.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        // The old names go first so that a shorter list never meets a longer range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still needs one row, so the maximum is 0 and a single blank name is shown.
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : new String[] {""});
        // No wrapping: the first and last items are the ends of the list.
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        // The value equals the item index, because the range starts at 0.
        return getValue();
    }
}
