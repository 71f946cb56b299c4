/*
 * Shows the signed-in user's doctors. getCommonDoctor reads the token and user data from
 * MySharedPreferences, adds a fixed count of 20 and os 2, and queues the request under action code
 * 16. success parses the matching reply into DoctorAllModel and binds its rows through a
 * PastDoctorAdapter, which also receives item clicks. onCreate calls init before getCommonDoctor,
 * so nlv_doctor is assigned before the request is queued.
 */
package hz.com.xd.android.zyzj.activity.adv;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.PastDoctorAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.Doctor;
import hz.com.xd.android.zyzj.model.DoctorAllModel;
import hz.com.xd.android.zyzj.model.UserData;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的医生列表
 * @ClassName: MyDoctorActivity
 */
public class MyDoctorActivity extends BaseActivity {
	
	private NoScrollListView nlv_doctor;
	/**
	 * This stays null until the first reply tagged 16 arrives.
	 */
	private PastDoctorAdapter<Doctor> adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_doctor_activity);
		setTitle("我的医生");
		setLeftImage();
		init();
		getCommonDoctor();
	}
	
	private void init() {
		nlv_doctor = (NoScrollListView) findViewById(R.id.nlv_doctor);
	}
	
	private void getCommonDoctor() {
		String token = MySharedPreferences.getInstance().getToken(this);
		// Stored user data is needed here for user_id; it is read again below for reg_phone, and
		// both reads come from the same store.
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", token);
		param.put("user_id", ud.user_id);
		param.put("count", 20);
		param.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		param.put("reg_phone", phone);

		ControllerActivity.getInstance().addCommand(
				2,
				16,
				"https://clinic-app.example/medical_app/patient/commondoctor.do", param, false, false);
	}
	
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			DoctorAllModel dam = JsonUtils.parseJson2Obj(data.toString(),DoctorAllModel.class);
			// Each reply builds a fresh adapter over dam.rows, replacing the previous one.
			adapter = new PastDoctorAdapter<Doctor>(this, dam.rows);
			nlv_doctor.setAdapter(adapter);
			// The adapter doubles as click listener, so it resolves the tapped doctor from its own
			// rows.
			nlv_doctor.setOnItemClickListener(adapter);
		}
	}

	@Override
	public void failure(int action, Object exception) {
		
	}
}
