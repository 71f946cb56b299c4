/*
 * Lists payment choices by name only. The id that tells them apart (1 for 支付宝, 2 for 微信支付 in
 * GodData.getChoseData) is not shown on the row.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.ViewModel;

import java.util.List;

/** Rows of the order payment view: one name per row (GodData.getChoseData()). */
public class PayOrderAdapter extends MyBaseAdapterNew<ViewModel> {

	public PayOrderAdapter(Context context, List<ViewModel> list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.pay_order_item;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		TextView tv_name = holder.getView(R.id.tv_name);
		tv_name.setText(list.get(position).name);
	}
}
