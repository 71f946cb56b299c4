/*
 * Collapsible section: it inflates a header row with a title and an arrow icon above a content
 * area, and each tap on the header switches the content between shown and hidden. Callers fill it
 * with addLayout, which appends a view to the content area and sets the header title.
 */
package hz.com.xd.android.zyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

/**
 * 收缩布局
 * 
 * 
 */
public class ShrinkLayoutView extends LinearLayout {

	private Context context;
	private LinearLayout contentLayout;
	private TextView title;
	private ImageView iv_icon;
	private RelativeLayout relativeLayout;

	/**
	 * This constructor calls initView, so the child views are inflated before addLayout is
	 * used.
	 */
	public ShrinkLayoutView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ShrinkLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void initView() {
		// Inflating with this view as root attaches the layout's children directly to this
		// LinearLayout, so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.shrink_layout, this);
		contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
		relativeLayout = (RelativeLayout) this.findViewById(R.id.rlayout);

		iv_icon = (ImageView) this.findViewById(R.id.iv_icon);

		title = (TextView) this.findViewById(R.id.tv_shrink_title);
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The starting visibility comes from the layout file; GONE is used so that
				// collapsed content takes no space, with icon go1 shown when expanded and go when
				// collapsed.
				if (contentLayout.getVisibility() == View.GONE) {
					contentLayout.setVisibility(View.VISIBLE);
					iv_icon.setImageResource(R.drawable.go1);

				} else {
					contentLayout.setVisibility(View.GONE);
					iv_icon.setImageResource(R.drawable.go);
				}
			}
		});

	}

	/**
	 * 添加需要收缩的界面
	 * 
	 * @param view
	 */
	public void addLayout(String stitle, View view) {
		// Each call appends one more view and replaces the title, so after two calls both views
		// sit under the second title.
		contentLayout.addView(view);

		title.setText(stitle);
	}
}
