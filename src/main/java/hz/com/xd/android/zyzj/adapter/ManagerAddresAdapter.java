/*
 * Shows the user's saved addresses, one row each, with the name and phone, a
 * province/city/district line and the street line. Each row also has a right-hand panel with
 * delete and edit actions, slid in or out according to isEdit. Delete asks for confirmation
 * through the BaseActivity dialog and then queues a server request through ControllerActivity.
 * Edit opens AddAddressActivity with the address. The context must be a BaseActivity.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.AddresList;

import java.util.HashMap;
import java.util.List;

public class ManagerAddresAdapter extends BaseAdapter {
	private List<AddresList.MyAddres> list;
	private Context context;
	/**
	 * When true, each row that is bound slides its action panel in; when false, it slides the
	 * panel out and hides it.
	 */
	private boolean isEdit = false; // false 是默认状态

	public ManagerAddresAdapter(Context context, List<AddresList.MyAddres> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the flag; rows already on screen change only when getView binds them again.
	 */
	public void setIsEdite(boolean bo) {
		this.isEdit = bo;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.manager_addres_itme,
					null);
			hodler = new Hodler();
			hodler.iv_chack = (ImageView) convertView
					.findViewById(R.id.iv_chack);
			hodler.tv_namePhone = (TextView) convertView
					.findViewById(R.id.tv_namePhone);
			hodler.tv_addres = (TextView) convertView
					.findViewById(R.id.tv_addres);
			hodler.tv_addres2 = (TextView) convertView
					.findViewById(R.id.tv_addres2);
			hodler.ll_right = (LinearLayout) convertView
					.findViewById(R.id.ll_right);
			hodler.tv_delete = (TextView) convertView
					.findViewById(R.id.tv_delete);
			hodler.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		final AddresList.MyAddres ad = list.get(position);
		// Listeners are attached again on every bind, so a recycled row's buttons act on the
		// address it now shows and not on the one it held before.
		setListener(hodler, ad);
		int with = hodler.ll_right.getWidth();

		if (isEdit) {
			// Shows the panel by moving it from 300 px to the right back into place over 300 ms;
			// the hide branch plays the reverse before GONE. Because this runs on every bind, it
			// also plays when a row scrolls into view.
			Animation aa = new TranslateAnimation(300, 0, 0, 0);
			aa.setDuration(300);
			hodler.ll_right.setAnimation(aa);
			hodler.ll_right.setVisibility(View.VISIBLE);
		} else {
			Animation aa = new TranslateAnimation(0, 300, 0, 0);
			aa.setDuration(300);
			hodler.ll_right.setAnimation(aa);
			hodler.ll_right.setVisibility(View.GONE);
		}

		// The fields are joined with fixed spaces, so name "A" and phone "123" give "A   123".
		hodler.tv_namePhone.setText(ad.name + "   " + ad.phone_num);
		hodler.tv_addres.setText(ad.province + "  " +ad.city + "  " + ad.district);
		hodler.tv_addres2.setText(ad.address);
		return convertView;

	}

	private void setListener(Hodler hodler, final AddresList.MyAddres ad) {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves both buttons, so the view id decides the action.
				switch (v.getId()) {
				case R.id.tv_delete:
					((BaseActivity)context)._showDialog("是否删除该地址", new BaseActivity.onDClick(){

	
						@Override
						public void onY() {
							// The request is sent only after the user confirms in the dialog's
							// onY.
							deletAddres(ad.id);
						}});	
					break;
				case R.id.tv_edit:
					Intent intent = new Intent(context,
							AddAddressActivity.class);
					intent.putExtra("IntentType", 1);
					// IntentType 1 travels with the address object. putExtra accepts the object
					// only because MyAddres is Serializable or Parcelable.
					intent.putExtra("myAddres", ad);
					context.startActivity(intent);
					break;
				}
			}
		};
		hodler.tv_delete.setOnClickListener(listener);
		hodler.tv_edit.setOnClickListener(listener);
	}

	private class Hodler {
		public ImageView iv_chack;
		public TextView tv_namePhone;
		public TextView tv_addres;
		public TextView tv_addres2;
		public LinearLayout ll_right;
		public TextView tv_delete;
		public TextView tv_edit;
	}

	/**
	 * Builds the delete request from the address id, the stored token and user id, os 2 and the
	 * stored registered phone, then hands it to ControllerActivity.addCommand. Nothing here
	 * removes the row from list; the adapter's data stays the same after the call.
	 */
	private void deletAddres(int id) {
		String token = MySharedPreferences.getInstance().getToken(context);
		int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("token", token);
		map.put("user_id", user_id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
		map.put("reg_phone", phone);
		ControllerActivity.getInstance().addCommand(
				2, 32,
				"https://medical.example/medical_app/patient/deladdress.do", map, false, false);
	}

}
