/*
 * Lists drugs as rows showing the name and a box count. One constructor shows the whole list, and
 * the other caps the list at a given number of items.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class RecordImageAdapter extends BaseAdapter {
	private Context context;
	private List<OrderModel.Drug> list = new ArrayList<>();
	private int type = 0;

	public RecordImageAdapter(Context context, List<OrderModel.Drug> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The list must be non-null. Longer input is copied into the adapter's own ArrayList, so 5
	 * drugs with num 3 keeps drugs 0 to 2, and later changes to the caller's list are not seen.
	 * Shorter or equal input is shared by reference.
	 */
	public RecordImageAdapter(Context context, List<OrderModel.Drug> list, int num) {
		this.context = context;
		this.type = type;
		// show only the first num items when the list is longer
		if (list.size() > num) {
			for (int i = 0; i < num; i++) {
				this.list.add(list.get(i));
			}
		} else {
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Hodler hodler;
		if (arg1 == null) {
			arg1 = View.inflate(context, R.layout.recor_image_item, null);
			hodler = new Hodler();

			hodler.iv_head = (ImageView) arg1.findViewById(R.id.iv_head);
			hodler.tv_name = (TextView) arg1.findViewById(R.id.tv_name);
			hodler.tv_num = (TextView) arg1.findViewById(R.id.tv_num);

			arg1.setTag(hodler);
		} else {
			hodler = (Hodler) arg1.getTag();
		}

		// If binding a row fails, the error is printed and the row is returned still showing
		// whatever text it had before.
		try {
			OrderModel.Drug d = list.get(arg0);

			hodler.tv_name.setText(d.name);
			// The count text is the amount followed by the box unit, so an amount of 2 shows '2盒'.
			hodler.tv_num.setText(d.amount + "盒");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arg1;
	}

	/**
	 * Holder kept as the row tag so that reused rows skip the child view lookups.
	 */
	private class Hodler {
		public ImageView iv_head;
		public TextView tv_name, tv_num;
	}
}
