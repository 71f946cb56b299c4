/*
 * Renders each NameTypeDao item as a centred, padded TextView showing its name, styled by
 * ButtonChangeManager according to its type.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hz.com.xd.android.zyzj.Dao.NameTypeDao;
import hz.com.xd.android.zyzj.manager.ButtonChangeManager;

import java.util.List;

public class SeekDoctorAdapter extends MyBaseAdapterNew {

	private ButtonChangeManager bcm;
	


	public SeekDoctorAdapter(Context context, List list) {
		super(context, list);
		bcm = new ButtonChangeManager(context);
	}

	@Override
	public int setItemId() {
		return 0;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		TextView tv = null;
		// The row is a bare TextView that also serves as its own tag, so a recycled row is reused
		// directly.
		if (contentView == null) {
			tv = new TextView(context);
			contentView = tv;
			contentView.setTag(tv);
		} else {
			tv = (TextView) contentView.getTag();
		}
		NameTypeDao data = (NameTypeDao) list.get(position);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(2, 10, 2, 10);
		tv.setText(data.getIName());
		// Type 0 passes false to _RedOrWhite; any other type passes true.
		if (data.getIType() == 0) {
			bcm._RedOrWhite(tv, false);
		} else {
			bcm._RedOrWhite(tv, true);
		}
		return contentView;
	}

}
