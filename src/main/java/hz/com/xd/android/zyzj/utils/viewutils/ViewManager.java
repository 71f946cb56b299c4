/*
 * Keeps a map from caller-chosen ids to row views built by ViewFactory. A screen can later set or
 * read each row's tv_content text and attach click listeners by id. A map passed to the
 * constructor is used directly, so rows registered here also appear in the caller's map. Two
 * static hintList helpers show a tv_hint view when a list is null or empty, and hide it otherwise.
 */
package hz.com.xd.android.zyzj.utils.viewutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ViewManager {

	private HashMap<Integer, View> views = null;
	private ViewFactory mViewFactory = ViewFactory.getInstant();
	private Context context;

	public ViewManager(Context context, HashMap<Integer, View> views) {
		this.views = views == null ? new HashMap<Integer, View>() : views;
		this.context = context;
	}

	/**
	 * @param id
	 *            主键
	 * @param name
	 *            内容
	 * @return
	 */
	public View getGoContent(int id, String name) {

		View view = mViewFactory.getGoContent(context, 0, name);
		// The id becomes both the view's own id and its map key, so registering the same id again
		// replaces the earlier entry.
		view.setId(id);
		views.put(id, view);
		return view;
	}

	/**
	 * @param id
	 *            主键
	 * @param icon
	 *            图标
	 * @param name
	 *            内容
	 * @return
	 */
	public View getGoContent(int icon, String name, int id) {
		// The arguments run icon, name, id, unlike the two-argument overload, which takes id first
		// and passes icon 0.
		View view = mViewFactory.getGoContent(context, icon, name);
		view.setId(id);
		views.put(id, view);
		return view;
	}

	public View getLinesContent(int id, String name) {
		View view = mViewFactory.getLinesContent(context, 0, name);
		view.setId(id);
		views.put(id, view);
		return view;
	}

	public <T extends View> T getContentText(int id) {
		View view = views.get(id);
		// Returns null when the id is not registered. The cast to T is unchecked, so a wrong T
		// fails at the caller's assignment.
		return view == null ? null : (T) view.findViewById(R.id.tv_content);
	}

	public void setConent(int id, String content) {
		// Does nothing for an unregistered id. A null content is stored as the text null.
		TextView tv = getContentText(id);
		if (tv != null)
			tv.setText(content + "");
	}

	public String getConent(int id) {
		TextView tv = getContentText(id);
		return tv != null ? tv.getText().toString() : "";
	}

	/**
	 * 设置监听
	 */
	public void setListener(View.OnClickListener listener, Integer... ids) {
		Set<Integer> s = views.keySet();
		Iterator<Integer> it = s.iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			// Ids that were never registered are skipped, and each matching view gets the same
			// listener.
			for (int id : ids) {
				if (id == key.intValue()) {
					View view = views.get(key);
					view.setOnClickListener(listener);
				}
			}
		}
	}

	public static <T> void hintList(Activity base, List<T> list) {
		if (list != null && list.size() != 0) {
			View view = base.findViewById(R.id.tv_hint);
			if (view != null)
				view.setVisibility(View.GONE);
		} else {
			View view = base.findViewById(R.id.tv_hint);
			if (view != null)
				view.setVisibility(View.VISIBLE);
		}
	}

	public static <T> void hintList(View base, List<T> list) {
		if (list != null && list.size() != 0) {
			View view = base.findViewById(R.id.tv_hint);
			if (view != null)
				view.setVisibility(View.GONE);
		} else {
			View view = base.findViewById(R.id.tv_hint);
			if (view != null)
				view.setVisibility(View.VISIBLE);
		}
	}
}
