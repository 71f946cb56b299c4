/*
 * Shows advertisement items (each T is cast to AdvModel.AdvItem) as rows with an image, a title
 * and a formatted time. Tapping the row container opens ConsultDetailsActivity with the whole
 * item. Images are requested through BaseActivity.initImg, and a request is skipped when the image
 * view already carries the same url in its tag. addData appends further pages and refreshes.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.ConsultDetailsActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.AdvModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class NewItemAdapter<T> extends MyBaseAdapter<T> {

	public NewItemAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public void addData(List<T> list) {
		// Appends in place to the list given to the constructor, so that list must be non-null and
		// modifiable.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler = null;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = View.inflate(context, R.layout.main_adv_view, null);
			hodler.iv_mainAdImage = (ImageView) convertView
					.findViewById(R.id.iv_mainAdImage);
			hodler.tv_mainAdTitile = (TextView) convertView
					.findViewById(R.id.tv_mainAdTitile);
			hodler.ll_mianAd = (RelativeLayout) convertView
					.findViewById(R.id.rl_mianAd);
			hodler.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		final AdvModel.AdvItem ai = (AdvModel.AdvItem) list.get(position);
		// reload the image only when the recycled view shows a different url
		Object imageTag = hodler.iv_mainAdImage.getTag();
		if (imageTag == null || !imageTag.equals(ai.img_url)) {
			((BaseActivity) context).initImg(ai.img_url, hodler.iv_mainAdImage);
			// The url is stored in the tag after the load is requested, so a recycled view showing
			// tag "a.jpg" for an item whose img_url is "a.jpg" skips initImg. A null tag on a
			// fresh view always loads.
			hodler.iv_mainAdImage.setTag(ai.img_url);
		}
		hodler.tv_mainAdTitile.setText(ai.title);
		hodler.tv_time.setText(BaseTime._getFormalymh(ai.create_time) + "");
		// The listener is attached again on each bind, so a recycled row opens the item it now
		// shows.
		setListener(ai, hodler);
		return convertView;
	}
	private void setListener(final AdvModel.AdvItem ai, Hodler hodler) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_mianAd:
					Intent intent = new Intent(context,
							ConsultDetailsActivity.class);
					// Passes the whole item; putExtra accepts it only because AdvItem is
					// Serializable or Parcelable.
					intent.putExtra("data", ai);
					context.startActivity(intent);
					break;
				}
			}
		};
		hodler.ll_mianAd.setOnClickListener(listener);
	}

	private class Hodler {
		public RelativeLayout ll_mianAd;
		public ImageView iv_mainAdImage;
		public TextView tv_mainAdTitile;
		public TextView tv_time;
}
}
