/*
 * Fills a list or grid with one row per KsModel.KsItem, showing its icon and name, and also serves
 * as that list's item-click handler. Rows reuse inflated views through a holder stored in the
 * view's tag. A click reads the stored login flag: a logged-in user goes to SeekListActivity with
 * the item's id and name, anyone else goes to LoginActivity. The context must be a BaseActivity,
 * because image loading goes through its initImg.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.SeekListActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.KsModel;

import java.util.List;

public class MainAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private List<KsModel.KsItem> list;
	private Context context;

	public MainAdapter(Context context, List<KsModel.KsItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler = null;
		// Only a fresh row inflates the layout and looks up its children; a recycled row gets the
		// same holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.main_adapter_itme, null);
			hodler = new Hodler();
			hodler.iv_itmeIcon = (ImageView) convertView.findViewById(R.id.iv_itmeIcon);
			hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}

		KsModel.KsItem bean = list.get(position);
		// An empty img_url skips initImg and shows the launcher icon, so a recycled row never
		// keeps the previous item's picture.
		if (!bean.img_url.equals("")) {
			((BaseActivity) context).initImg(bean.img_url, hodler.iv_itmeIcon);
		} else {
			hodler.iv_itmeIcon.setImageResource(R.drawable.ic_launcher);
		}
		hodler.tv_name.setText(bean.name);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		boolean is = MySharedPreferences.getInstance().getIsLogin(context);
		if(is) {
			// The position indexes the list directly, so the list this listens to must have no
			// header rows before the data.
			KsModel.KsItem ki = list.get(position);
			Intent intent = new Intent(context, SeekListActivity.class);
			intent.putExtra("id", ki.id);
			intent.putExtra("name", ki.name);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Caches the two child views so findViewById runs once per inflated row, not on every bind.
	 */
	private class Hodler {
		public ImageView iv_itmeIcon;
		public TextView tv_name;
	}

}
