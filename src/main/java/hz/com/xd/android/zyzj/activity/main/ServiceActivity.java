/*
 * Builds the help and customer-service screen: a list of question titles from the service_problem
 * string array, plus two contact rows. onCreate sets the title bar, then init collects the views
 * and converts the array into a list. setData binds that list through ServiceAdapter, and
 * setListener attaches the clicks; setData needs init to run first so the list is filled. Tapping
 * a question opens ServiceDetailsActivity with the tapped position, and each contact row shows a
 * MessageDialog with fixed text.
 */
package hz.com.xd.android.zyzj.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.ServiceAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.MessageDialog;

import java.util.List;

/**
 * @说明 帮助与客服
 * 
 */
public class ServiceActivity extends BaseActivity {

	private NoScrollListView nlv_content;
	private List<String> list;
	private ServiceAdapter adapter;
	private TextView tv_servePhone;
	private TextView tv_serveWx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicr_activity);
		setTitle("帮助与客服");
		setLeftImage();
		init();
		setData();
		setListener();
	}

	private void init() {
		nlv_content = (NoScrollListView) findViewById(R.id.nlv_content);
		String[] names = getResources().getStringArray(R.array.service_problem);
		// The position sent as the id follows the order of this array, so reordering the array
		// changes which id each question sends.
		list = MyUitl._toList(names);
		// The clicks are attached to ll_serveWx and ll_servePhone in setListener, not to these two
		// text views.
		tv_serveWx = (TextView) findViewById(R.id.tv_serveWx);
		tv_servePhone = (TextView) findViewById(R.id.tv_servePhone);
	}

	private void setListener() {
		nlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ServiceActivity.this, ServiceDetailsActivity.class);
				// The zero-based list position is passed as the int extra "id", so the first
				// question sends 0.
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
		// One listener serves both contact rows and chooses the dialog text by the clicked view's
		// id; any other id does nothing.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.ll_serveWx) {
					MessageDialog ms = new MessageDialog(ServiceActivity.this, "请加微信公众号：SAMPLEAPP");
					ms.show();
				} else if (v.getId() == R.id.ll_servePhone) {
					MessageDialog ms = new MessageDialog(ServiceActivity.this, "客服电话400-100-200");
					ms.show();
				}
			}
		};
		findViewById(R.id.ll_servePhone).setOnClickListener(listener);
		findViewById(R.id.ll_serveWx).setOnClickListener(listener);
	}

	private void setData() {
		// This must run after init, because list is still null until init fills it.
		adapter = new ServiceAdapter(this, list);
		nlv_content.setAdapter(adapter);
	}

	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {

	}

}
