/*
 * Shows one news article. onCreate reads an int "id" from the intent extras and posts it, with os
 * 2, to the article-detail endpoint. success parses the reply into NewArticleDatelisModel. If
 * parsing yields an object, its title becomes the screen title and the model goes to
 * NewDetailsManager, which init built around the nda_main view.
 */
package hz.com.xd.android.zyzj.activity.adv;

import android.os.Bundle;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.manager.NewDetailsManager;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.NewArticleDatelisModel;

import java.util.HashMap;
import java.util.Map;

/***
 * 新闻详情
 * @ClassName: NewDetalisActivity
 */
public class NewDetalisActivity extends BaseActivity {
	private NewDetailsManager mNewDetailsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_detalis_activity);
		setLeftImage();
		// init must run before getDetail so the manager exists by the time a reply reaches
		// success.
		init();
		int id = getIntent().getExtras().getInt("id");
		getDetail(id, true);
	}

	private void init() {
		mNewDetailsManager = new NewDetailsManager(this, findViewById(R.id.nda_main));
	}

	/***
	 * 获取咨询详情
	 * 
	 * @param id
	 * @param login
	 */
	private void getDetail(int id, boolean login) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);//主键id
		param.put("os", 2);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://clinic-app.example/medical_app/common/articledetail.do", param, false, login);
	}

	@Override
	public void success(int action, Object data) {
			// The reply is parsed without looking at action, since this screen queues only the
			// single request from getDetail.
			NewArticleDatelisModel model = JsonUtils.parseJson2Obj(data.toString(), NewArticleDatelisModel.class);
			// A null model leaves both the title and the manager's view as they were.
			if (model != null) {
				setTitle(model.getTitle());
				mNewDetailsManager.setData(model);
			}
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
