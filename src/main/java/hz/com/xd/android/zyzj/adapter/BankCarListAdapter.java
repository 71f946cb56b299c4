/*
 * Binds the bank card list. Each row inflates bank_car_list_item and shows only the name of its
 * ViewModel, through the view holder of the base adapter.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.ViewModel;

import java.util.List;

/** 我的银行卡: the bank's name per row. */
public class BankCarListAdapter extends MyBaseAdapterNew<ViewModel> {

	public BankCarListAdapter(Context context, List<ViewModel> list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.bank_car_list_item;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		TextView tv_bankName = holder.getView(R.id.tv_bankName);
		tv_bankName.setText(list.get(position).name);
	}
}
