/*
 * Shows wallet or order entries, one row each, with an icon chosen by type, the entry name, the
 * formatted creation time and the amount. Rows are bound through a view holder kept in the view's
 * tag.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.WalletModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private List<WalletModel.ShopItem> list;
	private Context context;

	public OrderAdapter(Context context, List<WalletModel.ShopItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.lv_item_order, null);
			holder = new ViewHolder();
			holder.tv_from_such_and_such_fee = (TextView) convertView
					.findViewById(R.id.tv_from_such_and_such_fee);
			holder.tv_residuals = (TextView) convertView
					.findViewById(R.id.tv_residuals);
			holder.tv_time_time = (TextView) convertView
					.findViewById(R.id.tv_time_time);
			holder.tv_order_money = (TextView) convertView
					.findViewById(R.id.tv_order_money);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		WalletModel.ShopItem si = list.get(position);

		// Default icon is icon_kanbing; only type 2 switches to icon_chuzhen, so types 3, 5 or any
		// other value all get icon_kanbing.
		int i = R.drawable.icon_kanbing;
		if (si.type == 2) {
			i = R.drawable.icon_chuzhen;
		} else if (si.type == 3) {
			i = R.drawable.icon_kanbing;
		}
		Drawable drawable = context.getResources().getDrawable(i);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. Without this the icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.tv_from_such_and_such_fee
				.setCompoundDrawables(drawable, null, null, null);
		holder.tv_from_such_and_such_fee.setText("" + si.name);
		holder.tv_time_time.setText(BaseTime._getFormalymh(si.create_time));
		// Concatenation turns amount into a String, so an int amount is never taken by setText as
		// a string resource id.
		holder.tv_order_money.setText(si.amount + "");

		return convertView;
	}

	private class ViewHolder {

		TextView tv_from_such_and_such_fee;
		TextView tv_residuals;
		TextView tv_time_time;
		TextView tv_order_money;

	}

}
