/*
 * Lists booking records, showing the name, the formatted creation time, text derived from the id
 * card, and the self-described symptom. Tapping a row opens BookDetailsSeekActivity for that
 * booking's id. A long press opens a DialogListView of the DataList.getDialog() options. The
 * chosen option goes to the outer listener, and the booking is added to its map under "itemData".
 * addData appends further pages and refreshes the list.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.DataList;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.DialogListView;

import java.util.HashMap;
import java.util.List;

public class MyBookAdapter extends BaseAdapter {
	private List<BookListModel.BookItem> list;
	private Context context;
	/**
	 * Must be set through setListener before a long-press option is chosen, since the dialog
	 * callback calls it directly.
	 */
	private DialogListView.OnMClickListener listener;

	public MyBookAdapter(Context context, List<BookListModel.BookItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setListener(DialogListView.OnMClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends to the same list object passed to the constructor, so that list must be non-null and
	 * modifiable, and the caller's list grows with it.
	 */
	public void addData(List<BookListModel.BookItem> data) {
		this.list.addAll(data);
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_book_item, null);
			hodler = new Hodler();
			hodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			hodler.tv_nameOld = (TextView) convertView.findViewById(R.id.tv_nameOld);
			hodler.tv_zz = (TextView) convertView.findViewById(R.id.tv_zz);
			hodler.tv_bad = (TextView) convertView.findViewById(R.id.tv_bad);
			hodler.ll_mainBox = (LinearLayout) convertView.findViewById(R.id.ll_mainBox);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		final BookListModel.BookItem bi = list.get(position);
		hodler.tv_type.setText(bi.name);
		hodler.tv_date.setText(BaseTime._getFormalM(bi.create_time));
		hodler.tv_nameOld.setText(MyUitl.getIdCarXX(bi.id_card));
		// TextUtils.isEmpty covers both null and "", so either one shows the "没有填写" placeholder
		// after the prefix.
		hodler.tv_zz.setText("自述病情：" + (TextUtils.isEmpty(bi.symptom) ? "没有填写" : bi.symptom));
		hodler.ll_mainBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item at click time through the captured position, so the booking's id
				// is looked up only when the row is tapped.
				BookDetailsSeekActivity.newIntent(context, list.get(position).id);
			}
		});
		hodler.ll_mainBox.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new DialogListView(context).setData(DataList.getDialog()).setListener(new DialogListView.OnMClickListener() {
					@Override
					public void onClic(int id, HashMap<String, Object> map) {
						// Puts the booking into the map the dialog supplies, so the receiver knows
						// which row the chosen option applies to.
						map.put("itemData", bi);
						listener.onClic(id, map);
					}
				}).show();
				// Returning true consumes the long press, so the row's normal click does not also
				// fire and open the details screen.
				return true;
			}
		});
		return convertView;
	}

	private class Hodler {
		public TextView tv_type;
		public TextView tv_date;
		public TextView tv_nameOld;
		public TextView tv_zz;
		public TextView tv_bad;
		public LinearLayout ll_mainBox;
	}
}
