/*
 * Gives subclasses view recycling. getView inflates the layout from setItemId only when no row
 * view is offered for reuse, keeps a BaseViewHodler in the view's tag, and passes that holder to
 * the subclass's binding method.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter base: a subclass names its row layout in setItemId() and binds a row in
 * getView(int, BaseViewHodler); the holder finds each view once per row.
 */
public abstract class MyBaseAdapterNew<T> extends MyBaseAdapter<T> {

	public MyBaseAdapterNew(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** 条目布局 */
	public abstract int setItemId();

	/** 绑定条目 */
	public abstract void getView(int position, BaseViewHodler holder);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHodler holder;
		if (convertView == null) {
			convertView = View.inflate(context, setItemId(), null);
			holder = new BaseViewHodler(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view was inflated by this adapter, so its tag holds the holder set when
			// it was created.
			holder = (BaseViewHodler) convertView.getTag();
		}
		getView(position, holder);
		return convertView;
	}

	/**
	 * Loads url into iv through the shared ImageLoader instance, which must be initialized before
	 * its first use.
	 */
	public void initImg(String url, ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv);
	}

	public static class BaseViewHodler {
		private View convertView;
		/**
		 * Caches each child view by id, so findViewById runs once per id per row view rather than
		 * on every bind.
		 */
		private SparseArray<View> views = new SparseArray<View>();

		public BaseViewHodler(View convertView) {
			this.convertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T getView(int id) {
			View v = views.get(id);
			if (v == null) {
				v = convertView.findViewById(id);
				views.put(id, v);
			}
			return (T) v;
		}
	}
}
