/*
 * Lets the user find a doctor by typed text, by symptom, or by department. The two lists load in a
 * chain. init requests the symptom list under action 16, and its success fills the symptom grid
 * and only then requests the department list under action 32, whose success fills the department
 * grid. Typed text and symptom taps open SeekListActivity with id -1 and the text as both name and
 * keyword, then finish this screen. Department taps pass the department's id and name with an
 * empty keyword and keep this screen open.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.ScreenDoctorImpl;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.ScreendDoctorAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.manager.SeekManager;
import hz.com.xd.android.zyzj.model.BZmodel;
import hz.com.xd.android.zyzj.model.KsModel;

import java.util.HashMap;

public class ScreendDoctorActivity extends BaseViewActivity {
	private NoScrollGridView nsl_ks;
	private NoScrollGridView nsl_zb;
	private SeekManager mSeekManager;
	private ScreendDoctorAdapter adapterKs;
	private ScreendDoctorAdapter adapterZb;

	@Override
	protected int getLayout() {
		return R.layout.activity_screend_doctor;
	}

	@Override
	protected void init(View view) {
		setTitle("找医生");
		setLeftImage();
		initView();
	}

	private void initView() {
		mSeekManager = new SeekManager(context, view);
		mSeekManager.setEditHint("搜索病症/医生");

		nsl_ks = (NoScrollGridView) findViewById(R.id.nsl_ks);
		nsl_zb = (NoScrollGridView) findViewById(R.id.nsl_zb);
		mSeekManager.setOnSeekListener(new SeekManager.OnSeekListener() {
			public void onClick(String str) {
				// An id of -1 with the search text in both text arguments asks for a keyword
				// search rather than a department listing.
				SeekListActivity.newIntent(context, -1, str, str);
				finish();
			};
		});
		// Starts the request chain; departments are requested only after the symptom reply
		// arrives.
		initSymptom();
	}

	// 获取症状
	private void initSymptom() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", 1);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://app-server.example/medical_app/common/symptomlist.do", map, false, true);
	}

	/**
	 * Called only from success for action 16, so a failed symptom request means departments are
	 * never loaded.
	 */
	private void getKS() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("os", 2);
		ControllerActivity.getInstance().addCommand(2, 32,
				"https://app-server.example/medical_app/common/deptlist.do", map, false, false);
	}

	/**
	 * Grid items are ScreenDoctorImpl, so id and name are read through that interface for either
	 * grid.
	 */
	AdapterView.OnItemClickListener listenerks = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ScreenDoctorImpl beanks = (ScreenDoctorImpl) parent.getAdapter().getItem(position);
			SeekListActivity.newIntent(context, beanks.getIId(), beanks.getIName(), "");
		}
	};
	AdapterView.OnItemClickListener listenerbz = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ScreenDoctorImpl beanbz = (ScreenDoctorImpl) parent.getAdapter().getItem(position);

			SeekListActivity.newIntent(context, -1, beanbz.getIName(), beanbz.getIName());
			finish();
		}
	};

	private BZmodel bz;

	@Override
	public void success(int action, Object data) {
		if (16 == action) {
			bz = JsonUtils.parseJson2Obj(data.toString(), BZmodel.class);
			// Adapter and click listener are attached only once data arrives, so the grid is empty
			// and inert until then.
			adapterZb = new ScreendDoctorAdapter(context, bz.rows);
			nsl_zb.setAdapter(adapterZb);
			nsl_zb.setOnItemClickListener(listenerbz);
			getKS();
		} else if (action == 32) {
			KsModel km = JsonUtils.parseJson2Obj(data.toString(), KsModel.class);
			adapterKs = new ScreendDoctorAdapter(context, km.rows);
			nsl_ks.setAdapter(adapterKs);
			nsl_ks.setOnItemClickListener(listenerks);
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
