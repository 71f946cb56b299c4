/*
 * Draws each help question string into service_item's tv_name. A list built from
 * R.array.service_problem keeps row positions equal to the indexes that ServiceDetailsActivity
 * looks up.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

import java.util.List;

/** 帮助与客服: one question per row. */
public class ServiceAdapter extends MyBaseAdapterNew<String> {

	public ServiceAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.service_item;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		TextView tv_name = holder.getView(R.id.tv_name);
		tv_name.setText(list.get(position));
	}
}
