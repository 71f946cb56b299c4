/*
 * Shows saved addresses as rows. Each row has name and phone on one line, province, city and
 * district on the next, then the street address, and a check icon on rows whose status is 1. The
 * adapter only renders the rows and does no click handling of its own.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.AddresList;

import java.util.List;

public class PhotoEAddressAdapter extends BaseAdapter {
	private List<AddresList.MyAddres> list;
	private Context context;

	public PhotoEAddressAdapter(Context context, List<AddresList.MyAddres> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.size();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Hodler hodler;
		if (arg1 == null) {
			arg1 = View.inflate(context, R.layout.manager_addres_itme, null);
			hodler = new Hodler();
			hodler.iv_chack = (ImageView) arg1.findViewById(R.id.iv_chack);
			hodler.tv_namePhone = (TextView) arg1.findViewById(R.id.tv_namePhone);
			hodler.tv_addres = (TextView) arg1.findViewById(R.id.tv_addres);
			hodler.tv_addres2 = (TextView) arg1.findViewById(R.id.tv_addres2);

			arg1.setTag(hodler);
		} else {
			hodler = (Hodler) arg1.getTag();
		}

		AddresList.MyAddres ad = list.get(arg0);
		// Status 1 shows the check icon and every other status hides it. Setting it in both
		// branches also clears an icon left over on a reused row.
		if (ad.status == 1) {
			hodler.iv_chack.setVisibility(View.VISIBLE);
		} else {
			hodler.iv_chack.setVisibility(View.GONE);
		}

		hodler.tv_namePhone.setText(ad.name + "   " + ad.phone_num);
		// The region line joins province, city and district with two spaces between each part.
		hodler.tv_addres.setText(ad.province + "  " + ad.city + "  " + ad.district);
		hodler.tv_addres2.setText(ad.address);

		return arg1;
	}

	/**
	 * Holder kept as the row tag so that reused rows skip the child view lookups.
	 */
	private class Hodler {
		public ImageView iv_chack;
		public TextView tv_namePhone, tv_addres, tv_addres2;
	}

}
