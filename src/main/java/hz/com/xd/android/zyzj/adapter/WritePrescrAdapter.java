/*
 * Shows the drugs chosen for a prescription by name, each with a delete icon whose taps are passed
 * to the supplied Handler rather than handled here. getView binds the name and re-attaches the
 * click listener on every bind, so a recycled row always reports its current drug.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.view.IputDialog;

import java.util.List;

/**
 * 开处方Adapter
 *
 */
public class WritePrescrAdapter extends BaseAdapter {
	private List<OrderModel.Drug> list;
	private Context context;
	private Handler handler;
	private IputDialog iputDialog;

	public WritePrescrAdapter(Context context, Handler handler,
			List<OrderModel.Drug> list) {
		this.context = context;
		this.handler = handler;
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
					R.layout.lv_item_a_prescription, null);
			hodler = new Hodler();
			hodler.iv_delete = (ImageView) contentView
					.findViewById(R.id.iv_delete);
			hodler.tv_drugName = (TextView) contentView
					.findViewById(R.id.tv_drugName);
			contentView.setTag(hodler);
		} else {
			hodler = (Hodler) contentView.getTag();
		}

		final OrderModel.Drug bean = list.get(position);
		hodler.tv_drugName.setText(bean.name + "");
		setListener(hodler, bean);
		return contentView;
	}

	private void setListener(final Hodler hodler, final OrderModel.Drug bean) {

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener is attached only to iv_delete, so this check passes for every click
				// it receives.
				if (arg0.equals(hodler.iv_delete)) {
					// With no handler, a delete tap does nothing.
					if (handler != null) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = bean;
						// The message carries what 0 and the Drug; handleMessage is called
						// directly, so it runs at once on the clicking thread instead of being
						// queued.
						handler.handleMessage(msg);
					}
				}
			}
		};
		hodler.iv_delete.setOnClickListener(listener);
	}

	private class Hodler {
		public TextView tv_drugName;
		public ImageView iv_delete;
	}

}
