package hz.com.xd.android.zyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Name label of a form row (item_view_text_bar).
 */
public class LineTextView extends TextView {

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMText(String text) {
		setText(text);
	}

	/** @param color 颜色资源 id */
	public void setText(String text, int color) {
		// color is a resource id. A raw colour value is not found and throws.
		setText(text);
		setTextColor(getResources().getColor(color));
	}
}
