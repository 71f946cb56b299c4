/*
 * Lists knowledge items. init finds the list view and immediately queues a request with os 2 and a
 * count from MyConfig.INDEXAD_NUM under action code 32. When success sees that code, it parses the
 * reply into AdvModel and wraps its rows in a DoroctKnowNewAdapter. That adapter is then both the
 * list's data source and its item-click listener.
 */
package hz.com.xd.android.zyzj.activity.adv;

import android.os.Bundle;
import android.widget.ListView;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.adapter.DoroctKnowNewAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.controller.MyConfig;
import hz.com.xd.android.zyzj.model.AdvModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 中医知识
 */
public class DoroctKnowListActivity extends BaseActivity{

	private ListView lv_content;

	private DoroctKnowNewAdapter mDoroctKnowListAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doroct_konw_list);
		setTitle("中医知识");
		setLeftImage();
		init();
	}

	private void init() {
		lv_content = (ListView) findViewById(R.id.lv_content);
		indexad();
	}

	private void indexad() {
		// Any exception while building or queuing the request is printed and not rethrown, so the
		// list is left with no adapter.
		try {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("os", 2);
			param.put("count", MyConfig.INDEXAD_NUM);
			ControllerActivity.getInstance().addCommand(2, 32, 
					"https://clinic-app.example/medical_app/common/knowledgelist.do", param, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 32) {
			AdvModel adm = JsonUtils.parseJson2Obj(data.toString(),
					AdvModel.class);
			// A new adapter is built for each matching reply, replacing any adapter from an
			// earlier reply.
			mDoroctKnowListAdapter=new DoroctKnowNewAdapter(this, adm.rows);
			lv_content.setAdapter(mDoroctKnowListAdapter);
			// Taps are handled by the same adapter that holds the rows, so the click position maps
			// straight onto adm.rows.
			lv_content.setOnItemClickListener(mDoroctKnowListAdapter);
		}
	}

	@Override
	public void failure(int action, Object exception) {
		
	}
}
