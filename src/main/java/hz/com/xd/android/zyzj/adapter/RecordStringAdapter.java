/*
 * Shows each drug of a prescription as a row with its name and its weight in grams, optionally
 * limited to the first num drugs. getCount decides how many rows exist. getView inflates
 * record_string_item only for a new row and keeps its views in a Hodler stored as the row's tag,
 * so recycled rows skip the lookups.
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

/**
 * 处方Adapter
 *
 */
public class RecordStringAdapter extends BaseAdapter {
	
	private List<OrderModel.Drug> list = new ArrayList<OrderModel.Drug>();
	private Context context;
	/**
	 * Row cap; 0 means every drug is shown.
	 */
	private int num = 0;
	
	public RecordStringAdapter(Context context,List<OrderModel.Drug> list) {
		this.context = context;
		this.list = list;
	}

	public RecordStringAdapter(Context context,List<OrderModel.Drug> list,int num) {
		this.context = context;
		this.num = num;
		this.list = list;
	}
	@Override
	public int getCount() {
		// With 5 drugs and num 3 the result is 3; with num 0 or num 7 it is 5; a null list gives
		// 0.
		int result = 0;
		if (list != null) {
			if(num != 0){
				if(list.size() > num){
					result = num;
				}else{
					if(list != null){
						result = list.size();
					}
				}
			}else{
				if (list != null) {
					result = list.size();
				}
			}
		}
		return result;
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
			contentView = View.inflate(context, R.layout.record_string_item, null);
			hodler = new Hodler();
			hodler.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			hodler.tv_num = (TextView) contentView.findViewById(R.id.tv_num);
			hodler.iv_image = (ImageView) contentView.findViewById(R.id.iv_image);
			contentView.setTag(hodler);
		} else {
			hodler = (Hodler) contentView.getTag();
		}
		OrderModel.Drug data = list.get(position);
		hodler.tv_name.setText(data.name);
		// The weight is printed as a number followed by the gram sign, so a weight of 10 reads
		// 10克.
		hodler.tv_num.setText(data.weight + "克");
		return contentView;
	}
	
	private class Hodler {
		
		/**药名**/
		public TextView tv_name;
		/**数量**/
		public TextView tv_num;
		public ImageView iv_image;
		
	}

}
