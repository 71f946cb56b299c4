/*
 * Wraps a single TextView, passed in as layout, that opens BookDetailsSeekActivity with the stored
 * record id as the "id" extra when clicked. setId(0) hides the view, and a click while the id is 0
 * does nothing.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;

public class LookBookMananger {
	private TextView tv_lookBook;
	private Context context;
	private int id = 0;

	public LookBookMananger(Context context, View layout) {
		this.context = context;
		init(layout);
		setListener();
	}

	private void init(View layout) {
		// The layout must itself be the TextView; any other view type makes this cast throw a
		// ClassCastException.
		tv_lookBook = (TextView) layout;
	}

	/**
	 * 设置id，id为0不显示
	 */
	public void setId(int id) {
		this.id = id;
		// A nonzero id does not change visibility.
		if (id == 0) {
			tv_lookBook.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_lookBook:
					if (id != 0) {
						Intent intent = new Intent(context,
								BookDetailsSeekActivity.class);
						intent.putExtra("id", id);
						context.startActivity(intent);
					}
					break;
				}
			}
		};
		tv_lookBook.setOnClickListener(listener);
	}
}
