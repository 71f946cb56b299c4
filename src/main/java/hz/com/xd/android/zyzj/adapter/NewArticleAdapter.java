/*
 * Shows articles with the author avatar, title, author name and read count. An "essential" badge
 * and a "new" badge appear for articles published today. The adapter is generic over T, but every
 * element is cast to NewArticleModel, so the list must hold only those. It is also the list's
 * item-click handler, opening NewDetalisActivity with the article id. The context must be a
 * BaseActivity, because the avatar is loaded through its initImg.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.NewDetalisActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.NewArticleModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class NewArticleAdapter<T> extends MyBaseAdapter<T> implements
		AdapterView.OnItemClickListener {

	public NewArticleAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_artic_item, null);
			hodler = new ViewHodler();
			hodler.civ_haed = (CircleImageView) convertView
					.findViewById(R.id.civ_haed);
			hodler.tv_readNum = (TextView) convertView
					.findViewById(R.id.tv_readNum);
			hodler.tv_itemTitle = (TextView) convertView
					.findViewById(R.id.tv_itemTitle);
			hodler.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			hodler.iv_ess = (ImageView) convertView.findViewById(R.id.iv_ess);
			hodler.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The cast happens on each bind, so a non-NewArticleModel element fails here with
		// ClassCastException.
		NewArticleModel model = (NewArticleModel) list.get(position);
		((BaseActivity)context).initImg(model.getHead_url(), hodler.civ_haed);
		hodler.tv_itemTitle.setText(model.getTitle() + "");
		hodler.tv_userName.setText(model.getUserName());
		hodler.tv_readNum.setText("阅读数：" + model.getPv());

		// Only the value 1 shows the badge; 0 or any other value hides it, which also resets
		// recycled rows.
		if (model.getIs_essential() == 1) {
			hodler.iv_ess.setVisibility(View.VISIBLE);
		} else {
			hodler.iv_ess.setVisibility(View.GONE);
		}
		// Compares strings, so publish_date must use exactly the format of
		// BaseTime._getFormalTimeYMD for today's articles to match; any other format never shows
		// the badge.
		if (model.getPublish_date().equals(BaseTime._getFormalTimeYMD())) {
			hodler.iv_new.setVisibility(View.VISIBLE);
		} else {
			hodler.iv_new.setVisibility(View.GONE);
		}
		return convertView;
	}

	// listview 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {
		// The clicked position is shifted down by one because one row sits before the data, so
		// position 1 maps to the list's element 0. This listener should only see clicks on data
		// rows.
		NewArticleModel model = (NewArticleModel) list.get(position - 1);
		int id = model.getId();
		Intent intent = new Intent(context, NewDetalisActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	private class ViewHodler {
		public CircleImageView civ_haed;
		public TextView tv_readNum;
		public TextView tv_itemTitle;
		public TextView tv_userName;
		public ImageView iv_ess;
		public ImageView iv_new;
	}

}
