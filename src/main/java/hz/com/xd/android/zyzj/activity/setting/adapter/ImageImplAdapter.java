/*
 * Shows ImageSeekImpl items as photos, each loaded from its URL with the delete icon hidden.
 * Tapping a photo builds a list of every item's URL and opens the pager viewer at the tapped
 * position, so the user can swipe through the rest.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.view.imageseek.bean.ImageSeekImpl;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/** 适配器：点击图片进入浏览图片的页面，可滑动查看其他图片 */
public class ImageImplAdapter extends MyBaseAdapterNew {

	@SuppressWarnings("rawtypes")
	public ImageImplAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.item_seek_photo_image;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getView(final int position, BaseViewHodler holder) {
		final ImageSeekImpl bean = (ImageSeekImpl) list.get(position);
		ImageView iv_photo = holder.getView(R.id.iv_photo);
		ImageView iv_delete = holder.getView(R.id.iv_delete);
		// The shared item layout includes a delete icon, which this list does not use.
		iv_delete.setVisibility(View.GONE);
		initImg(bean.getIUrl(), iv_photo);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_photo:
					List<BaseImageBean> imageList = new ArrayList<BaseImageBean>();
					for (int i = 0; i < list.size(); i++) {
						// This loop variable shadows the bound row's bean, so each entry uses its
						// own URL.
						final ImageSeekImpl bean = (ImageSeekImpl) list.get(i);
						// Each URL is passed as a remote image of type 0.
						imageList.add(new BaseImageBean(bean.getIUrl(), "", 0));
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
