/*
 * Binds a list of AdvModel.AdvItem entries into rows of item_doroct_kone_new. Each row shows the
 * item's formatted create time, its title and its image. The same object also serves as the
 * item-click listener, opening ConsultDetailsActivity with the tapped item. The base adapter
 * supplies list, context and the view holder.
 */
package hz.com.xd.android.zyzj.activity.adv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.ConsultDetailsActivity;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.AdvModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class DoroctKnowNewAdapter extends MyBaseAdapterNew implements
		android.widget.AdapterView.OnItemClickListener {

	public DoroctKnowNewAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.item_doroct_kone_new;
	}

	/**
	 * The context must be a BaseActivity, because the image load is handed to its initImg; any
	 * other Context makes the cast fail.
	 */
	@Override
	public void getView(int position, BaseViewHodler holder) {
		AdvModel.AdvItem ai = (AdvModel.AdvItem) list.get(position);
		TextView tv_time = holder.getView(R.id.tv_time);
		ImageView iv_mainAdImage = holder.getView(R.id.iv_mainAdImage);
		TextView tv_mainAdTitile = holder.getView(R.id.tv_mainAdTitile);
		tv_time.setText(BaseTime._getFormalymh(ai.create_time));
		tv_mainAdTitile.setText(ai.title);
		((BaseActivity) context).initImg(ai.img_url, iv_mainAdImage);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item through the parent's adapter rather than list, so the position matches
		// whatever adapter the view actually holds.
		AdvModel.AdvItem ai = (AdvModel.AdvItem) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent(context, ConsultDetailsActivity.class);
		intent.putExtra("data", ai);
		context.startActivity(intent);
		
	
	}
	
}
