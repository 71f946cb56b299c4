/*
 * Lists doctors with avatar, name, last update date and hospital, and opens the doctor details
 * screen for the tapped row with that doctor's id. The adapter is generic, but getView and
 * onItemClick cast every element to Doctor, so the list must hold only Doctor objects or those
 * casts throw.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.DoctorDetailsActivtiy;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.Doctor;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class PastDoctorAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private List<T> list;

	public PastDoctorAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Hodler hodler;
		if (arg1 == null) {
			arg1 = View.inflate(context, R.layout.past_doctor_item, null);
			hodler = new Hodler();

			hodler.civ_head = (CircleImageView) arg1.findViewById(R.id.civ_head);
			hodler.tv_doctor = (TextView) arg1.findViewById(R.id.tv_doctor);
			hodler.tv_date = (TextView) arg1.findViewById(R.id.tv_date);
			hodler.tv_addres = (TextView) arg1.findViewById(R.id.tv_addres);

			arg1.setTag(hodler);
		} else {
			hodler = (Hodler) arg1.getTag();
		}

		// The avatar is loaded through the hosting screen, so context must be a BaseActivity, or
		// the cast on the next statement throws ClassCastException.
		Doctor d = (Doctor) list.get(arg0);

		((BaseActivity) context).initImg(d.head, hodler.civ_head);

		hodler.tv_doctor.setText(d.name);
		hodler.tv_date.setText(BaseTime._getFormalM(d.update_time));
		hodler.tv_addres.setText(d.getHosp());

		return arg1;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The click position indexes the list directly, with no offset.
		Doctor d = (Doctor) list.get(arg2);
		Intent intent = new Intent(context, DoctorDetailsActivtiy.class);
		intent.putExtra("id", d.id);
		context.startActivity(intent);
	}

	/**
	 * Holder kept as the row tag so that reused rows skip the child view lookups.
	 */
	private class Hodler {
		public CircleImageView civ_head;
		public TextView tv_date, tv_addres, tv_doctor;
	}

}
