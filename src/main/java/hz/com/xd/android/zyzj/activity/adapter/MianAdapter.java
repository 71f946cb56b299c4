/*
 * Fills a grid with one image cell per drawable resource id in the array. Each cell is sized to
 * half the grid's current width and half its height. Cell views are recycled through a holder kept
 * in the view's tag.
 */
package hz.com.xd.android.zyzj.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;

public class MianAdapter extends BaseAdapter {

	private Context context;
	private int[] imageMain;
	private NoScrollGridView gv_content;

	public MianAdapter(Context context, int[] imageMain,
			NoScrollGridView gv_content) {
		this.context = context;
		this.imageMain = imageMain;
		this.gv_content = gv_content;
	}
	@Override
	public int getCount() {
		return imageMain.length;
	}
	@Override
	public Object getItem(int position) {
		return imageMain[position];
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the cells carry no other identity.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mian_adapter,null);
			hodler = new Hodler(convertView);
			// Storing the holder in the tag lets a recycled view skip findViewById on later binds.
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		int path = imageMain[position];
		hodler.iv_mianIcon.setImageDrawable(context.getResources().getDrawable(path));
		// The size is read at bind time, so a grid that has not been laid out yet reports 0 and
		// its cells get 0x0. For example, an 800x600 grid gives each cell 400x300.
		int height = gv_content.getHeight();
		int width = gv_content.getWidth();
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width/2, height/2);
		convertView.setLayoutParams(params);
		return convertView;
	}
	
	private class Hodler {

		public ImageView iv_mianIcon;
		public Hodler(View v) {
			iv_mianIcon = (ImageView) v.findViewById(R.id.iv_mianIcon);
		}

	}

}
