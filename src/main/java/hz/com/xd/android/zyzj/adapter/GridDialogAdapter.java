/*
 * Fills GridDialog's grid from ViewModel items, one cell per item, while MyBaseAdapterNew handles
 * row reuse.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.ViewModel;

import java.util.List;

/** Grid cell of GridDialog: an icon over its name. */
public class GridDialogAdapter extends MyBaseAdapterNew<ViewModel> {

	public GridDialogAdapter(Context context, List<ViewModel> list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.grid_dialog_itme;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		ViewModel model = list.get(position);
		ImageView iv_icon = holder.getView(R.id.iv_icon);
		TextView tv_name = holder.getView(R.id.tv_name);
		// imagePath is used as a drawable resource id, not as a file path or URL, so it must name
		// a bundled image.
		iv_icon.setImageResource(model.imagePath);
		tv_name.setText(model.name);
	}
}
