/*
 * Builds labelled row views for forms and menus from layout resources, plus two padded TextViews
 * built in code. getInstant returns one lazily created instance, which holds no state, so every
 * call inflates or creates a new view. The text-bar and static rows share one rule for content:
 * text containing 请选择 becomes the hint, null becomes empty text, and anything else is set as text.
 */
package hz.com.xd.android.zyzj.utils.viewutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.view.LineTextView;

public class ViewFactory {
	private static ViewFactory mViewFactory;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static ViewFactory getInstant() {
		if (mViewFactory == null) {
			mViewFactory = new ViewFactory();
		}
		return mViewFactory;
	}

	private ViewFactory() {
	}

	/**
	 * 按钮形式
	 */
	public View getTestBar(Context context, String name, String content) {
		View view = View.inflate(context, R.layout.item_view_text_bar, null);
		LineTextView ltv_name = (LineTextView) view.findViewById(R.id.ltv_name);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

		if (content != null) {
			// A prompt containing 请选择 goes in as a hint, so getText on the field stays empty until
			// real text is set.
			if (content.indexOf("请选择") != -1) {
				tv_content.setHint(content);
			} else {
				tv_content.setText(content);
			}
		} else {
			tv_content.setText("");
		}
		// The label goes through LineTextView.setMText with no colour, unlike the other text-bar
		// builders.
		ltv_name.setMText(name);

		return view;
	}

	/**
	 * 按钮无颜色
	 */
	public View getTestHsBar(Context context, String name, String content) {
		View view = View.inflate(context, R.layout.item_view_text_bar, null);
		LineTextView ltv_name = (LineTextView) view.findViewById(R.id.ltv_name);
		TextView tv_m = (TextView) view.findViewById(R.id.tv_m);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

		if (content != null) {
			if (content.indexOf("请选择") != -1) {
				tv_content.setHint(content);
			} else {
				tv_content.setText(content);
			}
		} else {
			tv_content.setText("");
		}
		// The label and the tv_m view both take the fixed m_hs_test colour, and the content keeps
		// the layout's colour.
		ltv_name.setText(name, R.color.m_hs_test);
		tv_m.setTextColor(context.getResources().getColor(R.color.m_hs_test));
		return view;
	}

	/**
	 * 带背景按钮
	 */
	public View getTestBar(Context context, String name, String content,
			int color) {
		View view = View.inflate(context, R.layout.item_view_text_bar, null);
		LineTextView ltv_name = (LineTextView) view.findViewById(R.id.ltv_name);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_m = (TextView) view.findViewById(R.id.tv_m);
		if (content != null) {
			if (content.indexOf("请选择") != -1) {
				tv_content.setHint(content);
			} else {
				tv_content.setText(content);
			}
		} else {
			tv_content.setText("");
		}
		// color is a colour resource id, resolved through getColor. It is applied to the label,
		// the content and tv_m alike.
		ltv_name.setText(name, color);

		tv_content
				.setTextColor(context.getResources().getColor(color));
		tv_m.setTextColor(context.getResources().getColor(color));
		return view;
	}

	/**
	 * 带和身体影响相关按钮背景
	 */
	public View getTestHsBar(Context context, String name, String content,
			int color) {
		View view = View.inflate(context, R.layout.item_view_text_bar, null);
		LineTextView ltv_name = (LineTextView) view.findViewById(R.id.ltv_name);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_m = (TextView) view.findViewById(R.id.tv_m);
		if (content != null) {
			if (content.indexOf("请选择") != -1) {
				tv_content.setHint(content);
			} else {
				tv_content.setText(content);
			}
		} else {
			tv_content.setText("");
		}
		// Only the content takes the given colour; the label and tv_m stay on m_hs_test.
		ltv_name.setText(name, R.color.m_hs_test);
		tv_content
				.setTextColor(context.getResources().getColor(color));
		tv_m.setTextColor(context.getResources().getColor(R.color.m_hs_test));
		return view;
	}

	/**
	 * 静态显示
	 */
	public View getTextView(Context context, String name, String content) {
		View view = View.inflate(context, R.layout.item_view_text_view_bar,
				null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		// Same hint rule as the text bars, but the label is a plain TextView from
		// item_view_text_view_bar.
		if (content != null) {
			if (content.indexOf("请选择") != -1) {
				tv_content.setHint(content);
			} else {
				tv_content.setText(content);
			}
		} else {
			tv_content.setText("");
		}
		tv_name.setText(name);
		return view;
	}

	/**
	 * 包含跳转箭头
	 * 
	 * @return
	 */
	public View getGoContent(Context context, int icon, String name) {
		View view = View.inflate(context, R.layout.item_name_go_content, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		// An icon of 0 means no left drawable. setCompoundDrawables draws nothing without bounds,
		// so the bounds are first set to the drawable's minimum size. Joining name with an empty
		// string shows null as the text null.
		if (icon != 0) {
			Drawable img_off = context.getResources().getDrawable(
					icon);
			img_off.setBounds(0, 0, img_off.getMinimumWidth(),
					img_off.getMinimumHeight());
			tv_name.setCompoundDrawables(img_off, null, null, null);
		} else {
			tv_name.setCompoundDrawables(null, null, null, null);
		}
		tv_name.setText(name + "");
		return view;
	}

	/**
	 * 包含跳转箭头分割线
	 * 
	 * @return
	 */
	public View getLinesContent(Context context, int icon, String name) {
		View view = View.inflate(context, R.layout.item_name_go_content, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		View iv_go = view.findViewById(R.id.iv_go);
		// INVISIBLE hides the arrow but keeps its space, so the text lines up with rows built by
		// getGoContent.
		iv_go.setVisibility(View.INVISIBLE);

		if (icon != 0) {
			Drawable img_off = context.getResources().getDrawable(
					icon);
			img_off.setBounds(0, 0, img_off.getMinimumWidth(),
					img_off.getMinimumHeight());
			tv_name.setCompoundDrawables(img_off, null, null, null);
		} else {
			tv_name.setCompoundDrawables(null, null, null, null);
		}
		tv_name.setText(name + "");
		return view;
	}

	/**
	 * 动态添加conten 不包含间隔线
	 * 
	 * @param context
	 * @param content
	 * @param reId
	 *            文字颜色
	 * @return
	 */
	public View getTextView(Context context, String content, int reId) {
		TextView tv = new TextView(context);
		// Padding is 10 dp left and right and 3 dp top and bottom, converted with
		// AndroidUtil.dip2px. reId is a colour resource id. The one-argument setTextSize is in sp,
		// so 13 means 13 sp.
		tv.setPadding(AndroidUtil.dip2px(context, 10),
				AndroidUtil.dip2px(context, 3),
				AndroidUtil.dip2px(context, 10),
				AndroidUtil.dip2px(context, 3));
		tv.setText(content == null ? "" : content);
		tv.setTextColor(context.getResources().getColor(reId));
		tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setTextSize(13);
		return tv;
	}

	/**
	 * 边框形式的text ，左右距离 间距 为设置高3个dp 背景 为小边框样式
	 * 
	 * @param context
	 * @param content
	 * @return
	 */
	public View getDottedTextView(Context context, String content) {
		TextView tv = new TextView(context);
		tv.setPadding(AndroidUtil.dip2px(context, 2),
				AndroidUtil.dip2px(context, 3),
				AndroidUtil.dip2px(context, 2),
				AndroidUtil.dip2px(context, 3));
		tv.setText(content == null ? "" : content);
		tv.setTextColor(context
				.getResources().getColor(R.color.m_black));
		// Width is fixed at 30 dp, with 2 dp side margins and 3 dp top and bottom margins.
		// LinearLayout.LayoutParams assumes the view is added to a LinearLayout parent.
		LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
				AndroidUtil.dip2px(context, 30),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparms.setMargins(AndroidUtil.dip2px(context, 2),
				AndroidUtil.dip2px(context, 3),
				AndroidUtil.dip2px(context, 2),
				AndroidUtil.dip2px(context, 3));
		tv.setLayoutParams(layoutparms);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);

		// A software layer makes the box background draw without hardware acceleration.
		tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		tv.setBackground(context.getResources()
				.getDrawable(R.drawable.z_hs_line_0_w_box));
		return tv;
	}
}
