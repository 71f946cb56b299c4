package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: subclasses keep their rows in list and draw them in getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	/**
	 * Keeps the caller's list itself and does not redraw.
	 */
	public void setData(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** Appends the next page of rows and redraws. */
	public void addData(List<T> list) {
		// Adds into the held list, so the caller's list grows too. The held list must be non-null
		// and growable; a fixed-size one throws UnsupportedOperationException.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
