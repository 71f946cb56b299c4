/*
 * Lists prescription items through the CfOrderAdapterImpl interface and shows at most the first
 * three. Each row has a name and an amount whose unit depends on the type given at construction.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

import android.content.Context;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;

import java.util.List;

/** 适配器：处方药品列表，最多显示3条 */
public class CfOrderAdapter extends MyBaseAdapterNew {
	private int type=0;
	@SuppressWarnings("rawtypes")
	public CfOrderAdapter(Context context, List list,int type) {
		super(context, list);
		this.type=type;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		} else if (list.size() > 3) {
			return 3;
		} else
			return list.size();
	}

	@Override
	public int setItemId() {
		return R.layout.record_string_item;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getView(int position, BaseViewHodler holder) {
		CfOrderAdapterImpl bean = (CfOrderAdapterImpl) list.get(position);
		TextView tv_name = holder.getView(R.id.tv_name);
		TextView tv_num = holder.getView(R.id.tv_num);

		// 药数量的类型
		tv_name.setText(bean.getIName());
		// Type 0 appends grams and any other type appends boxes. The same type is also passed to
		// getINum.
		if (type == 0) {
			tv_num.setText(bean.getINum(type) + "g");
		} else {
			tv_num.setText(bean.getINum(type) + "盒");
		}
	}
}
