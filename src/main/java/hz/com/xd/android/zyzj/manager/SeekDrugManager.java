/*
 * Shows drug search results in a list dialog and passes the tapped item to a ChakItem callback.
 * setData either shows a toast when there are no result rows, or builds a new dialog with an
 * adapter over those rows. The click listener reads the item back from that adapter, so setData
 * must run before any click can happen. Items of type 1 go to zyItem and type 2 to zcyItem; for
 * any other type, or a null ci, nothing is called, but the dialog still closes and the search
 * field loses focus.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import hz.com.xd.android.zyzj.adapter.ListDiaAdapter;
import hz.com.xd.android.zyzj.model.GetDrugModel;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.ListDialog;

/**
 * 查找药品管理类
 */
public class SeekDrugManager {
	private Context context;
	private ChakItem ci;
	private EditText et_seek;
	private ListDiaAdapter mAdapter;
	private ListDialog dialog = null;

	public SeekDrugManager(Context context, ChakItem ci, EditText et_seek) {
		this.context = context;
		this.ci = ci;
		this.et_seek = et_seek;
	}

	public void setData(GetDrugModel gdm) {
		if (gdm.rows.size() == 0) {
			ToastUtil.show(context, "未找到该药品");
		} else {

			dialog = new ListDialog(context);
			mAdapter = new ListDiaAdapter(context, gdm.rows);
			dialog.setAdapter(mAdapter);
			dialog.setItemOnClickListener(listener);
			if (gdm.rows.size() == 0) {
				dialog._setTitle("药品列表");
			} else {
				dialog._setTitle("请选择药材");
			}
			dialog.show();
		}
	}

	/**
	 * Created with the instance and registered on each new dialog; at click time it reads
	 * whichever mAdapter and dialog the latest setData call created.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Skipping the callback for a null ci still falls through to the dismiss and
			// clearFocus below.
			if (ci != null) {
				GetDrugModel.GetDrugItem gdi = (GetDrugModel.GetDrugItem) mAdapter.getItem(position);
				if (gdi.type == 1) {
					ci.zyItem(gdi);
				} else {
					if (gdi.type == 2) {
						ci.zcyItem(gdi);
					}
				}
			}
			dialog.dismiss();
			et_seek.clearFocus();
		}
	};

	public static interface ChakItem {
		/**
		 * 中药方法
		 * 
		 * @param gdi
		 */
		public void zyItem(GetDrugModel.GetDrugItem gdi);

		/**
		 * 中成药
		 * 
		 * @param gdi
		 */
		public void zcyItem(GetDrugModel.GetDrugItem gdi);
	}
}
