/*
 * Shows a list of image URL strings as photos with the delete icon hidden. Tapping one opens the
 * pager viewer over all the URLs, starting at the tapped position.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/** 适配器：图片地址列表，点击图片进入浏览页面 */
public class EditBookImageAdapter extends MyBaseAdapterNew {

	@SuppressWarnings("rawtypes")
	public EditBookImageAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.item_seek_photo_image;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getView(final int position, BaseViewHodler holder) {
		// Each list item must be a String, or this cast fails.
		String url = (String) list.get(position);
		ImageView iv_photo = holder.getView(R.id.iv_photo);
		ImageView iv_delete = holder.getView(R.id.iv_delete);
		iv_delete.setVisibility(View.GONE);
		initImg(url, iv_photo);
		// The listener captures position, so it is created again on every bind to match the row
		// now shown.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_photo:
					List<BaseImageBean> imageList = new ArrayList<BaseImageBean>();
					for (int i = 0; i < list.size(); i++) {
						// Every entry becomes a remote image of type 0, built from its string
						// form.
						imageList.add(new BaseImageBean(""
								+ list.get(i), "", 0));
					}
					ImageViewPagerActivity.newIntent(context,
							imageList, position);
					break;
				}
			}
		};
		iv_photo.setOnClickListener(listener);
	}
}
