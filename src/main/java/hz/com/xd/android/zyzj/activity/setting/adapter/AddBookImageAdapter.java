/*
 * Backs a photo grid whose items are maps holding a "bitmap" plus either a "url" or an
 * "imagePath", followed by one extra cell that acts as an add button. Each bound row either shows
 * the add button, which forwards taps to the listener given to setListener, or shows the photo
 * with its own tap and delete handlers. Tapping a photo opens the pager viewer over every item,
 * starting at that position. Tapping delete removes the item from the shared list and redraws.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddBookImageAdapter<T> extends BaseAdapter {
	/**
	 * Holds the same list object the caller passed in, so removals made here change the caller's
	 * list.
	 */
	private List<T> list;
	private Context context;
	private View.OnClickListener listener;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public AddBookImageAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The count is one more than the number of items, to make room for the add cell. For
		// example, two photos give three cells, with position 2 as the add button.
		if (list == null) {
			return 1;
		} else {
			return list.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so it returns null.
		if (position < list.size())
			return list.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_photo_image, null);
			hodler = new Hodler(convertView);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		// Handlers are set again on every bind because recycled views still carry the ones from
		// their previous position.
		hodler.setListener(position);
		return convertView;
	}

	public class Hodler {
		ImageView iv_photo, iv_delete, iv_addBt;
		RelativeLayout rl_photo;

		public Hodler(View convertView) {
			iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			iv_addBt = (ImageView) convertView.findViewById(R.id.iv_addBt);
			rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
		}

		@SuppressWarnings("unchecked")
		public void setListener(final int position) {
			// A position equal to list.size() marks the trailing add cell.
			if (position == list.size()) {
				rl_photo.setVisibility(View.GONE);
				iv_addBt.setVisibility(View.VISIBLE);
				iv_addBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onClick(v);
					}
				});
			} else {
				rl_photo.setVisibility(View.VISIBLE);
				iv_addBt.setVisibility(View.GONE);
				final Map<String, Object> map = (Map<String, Object>) list.get(position);
				Bitmap bitmap = (Bitmap) map.get("bitmap");
				iv_photo.setImageBitmap(bitmap);
				View.OnClickListener listener2 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.iv_photo:
							List<BaseImageBean> imageList = new ArrayList<BaseImageBean>();
							for (int i = 0; i < list.size(); i++) {
								Map<String, Object> map1 = (Map<String, Object>) list.get(i);
								// Items with a non-empty url are passed as remote images with type
								// 0. The rest pass their imagePath with type 1.
								if(map1.get("url")!=null&&!map1.get("url").equals("")){
									imageList.add(new BaseImageBean(""
											+ map1.get("url"), "", 0));
								}else{
									imageList.add(new BaseImageBean("", ""
											+ map1.get("imagePath"), 1));
								}
							}
							ImageViewPagerActivity.newIntent(context,
									imageList, position );
							break;
						case R.id.iv_delete:
							list.remove(map);
							AddBookImageAdapter.this.notifyDataSetChanged();
							break;

						default:
							break;
						}
					}
				};
				iv_photo.setOnClickListener(listener2);
				iv_delete.setOnClickListener(listener2);
			}
		}
	}
}
