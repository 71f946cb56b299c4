/*
 * Lets a prescription be edited row by row: each drug shows its name, three stock figures and
 * price, an editable weight and a delete icon. getView binds the row, and setView fills the stock
 * labels. setListener wires input, focus and delete handling that write straight back into the
 * Drug objects and the shared list.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.ArrayList;

/**
 * 开处方Adapter
 *
 */
public class WritePrescr2Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<OrderModel.Drug> list;

	public WritePrescr2Adapter(Context context,
			ArrayList<OrderModel.Drug> list) {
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
	public View getView(int position, View contentView, ViewGroup parent) {
		Hodler hodler = null;
		if (contentView == null) {
			contentView = View.inflate(context,
					R.layout.lv_item_a_prescription2, null);
			hodler = new Hodler();
			hodler.tv_drugName = (TextView) contentView
					.findViewById(R.id.tv_drugName);
			hodler.et_weight2 = (EditText) contentView
					.findViewById(R.id.et_weight2);
			hodler.tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
			hodler.tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
			hodler.tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
			hodler.iv_del = (ImageView) contentView.findViewById(R.id.iv_del);
			hodler.tv_money = (TextView) contentView
					.findViewById(R.id.tv_money);
			contentView.setTag(hodler);
		} else {
			hodler = (Hodler) contentView.getTag();
		}

		final OrderModel.Drug bean = list.get(position);
		hodler.tv_drugName.setText(bean.name + "");
		// Stamps the EditText with this drug's id; the watchers added on earlier bindings of a
		// recycled row compare against it and so stop writing to their old drug.
		hodler.et_weight2.setId(bean.id);
		// A weight of 0 appears as an empty field.
		hodler.et_weight2.setText(bean.weight == 0 ? "" : bean.weight + "");
		hodler.tv_money.setText("价格：" + bean.money + "\\g");
		setView(bean, hodler);
		setListener(bean, hodler);
		return contentView;
	}

	private void setListener(final OrderModel.Drug bean,final Hodler hodler) {
		// A new watcher is added on every bind, since addTextChangedListener accumulates rather
		// than replaces.
		hodler.et_weight2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (hodler.et_weight2.getId() == bean.id) {
					String str = hodler.et_weight2.getText().toString().trim();
					// Clearing the field sets the weight to 0; otherwise the text is parsed as a
					// whole number.
					if (MyUitl._isEmpty(str)) {
						bean.weight = 0;
					} else {
						int weight = Integer.parseInt(str);
						bean.weight = weight;
					}
				}
			}
		});

		hodler.et_weight2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The cursor move is posted 200 ms later through the shared UI handler, on gaining
				// and on losing focus alike.
				MyApplication.uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						hodler.et_weight2.setSelection(hodler.et_weight2.getText().length()); // 将光标移至文字末尾

					}
				}, 200);

			}
		});

		hodler.iv_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes by equality from the list given at construction, so the caller's list
				// shrinks too, and the refresh redraws the remaining rows.
				list.remove(bean);
				notifyDataSetChanged();
			}
		});
	}

	private void setView(OrderModel.Drug bean, Hodler hodler) {
		// Labels for raw herb, concentrated liquid and granule stock.
		hodler.tv_1.setText("药材:" + bean.stock1);
		hodler.tv_2.setText("浓缩药液:" + bean.stock2);
		hodler.tv_3.setText("冲剂:" + bean.stock3);

	}

	private class Hodler {
		public TextView tv_drugName;
		public EditText et_weight2;
		public TextView tv_1;
		public TextView tv_2;
		public TextView tv_3;
		public ImageView iv_delete;
		public ImageView iv_del;
		public TextView tv_money;
	}
}
