/*
 * Screen that loads one visit record by the "id" extra and hands the parsed result to a
 * VisitSeekDetailsManager for display. The request is sent in init and sent again in onRestart,
 * and success turns the JSON into a VisitDetaiModel.
 */
package hz.com.xd.android.zyzj.activity.setting.seek;

import android.view.View;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.manager.VisitSeekDetailsManager;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;

import java.util.HashMap;

public class SeekDoctorDetailsNewActivity extends BaseViewActivity {

	private int id = -1;
	private VisitDetaiModel vdm;
	private VisitSeekDetailsManager mVisitSeekDetailsManager;

	@Override
	protected int getLayout() {
		return R.layout.activity_my_visit_details;

	}

	@Override
	protected void init(View view) {
		setTitle("看病详情");
		setLeftImage();
		id = getIntent().getExtras().getInt("id", -1);
		// Without an id there is nothing to request, so the activity closes before building the
		// manager.
		if (id == -1) {
			finish();
			return;
		}

		// The manager must exist before the request is sent, because success passes the parsed
		// data straight to it.
		mVisitSeekDetailsManager = new VisitSeekDetailsManager(context, view, 1,id);

		
		
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		getData(map, 16, "https://clinic.example/medical_app/patient/seeadoctordetail.do", true);
		

		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		getData(map, 16, "https://clinic.example/medical_app/patient/seeadoctordetail.do", true);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			// Replaces the previous model on each response, including the ones fetched in
			// onRestart.
			vdm = JsonUtils.parseJson2Obj(data.toString(),VisitDetaiModel.class);
			
			mVisitSeekDetailsManager.setSeekData(vdm);
		}

	}

	@Override
	public void failure(int action, Object exception) {

	}
}
