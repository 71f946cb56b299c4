/*
 * Shows one help entry. The question and its answer sit at the same index in two string arrays, so
 * both arrays must keep the same order and length.
 */
package hz.com.xd.android.zyzj.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * @说明 帮助详情: the question at extra "id" of R.array.service_problem and its answer in
 *     R.array.service_problem_details.
 */
public class ServiceDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
		setTitle("帮助详情");
		setLeftImage();
		// With no "id" extra, entry 0 is shown. An index past the end of either array throws
		// ArrayIndexOutOfBoundsException.
		int id = getIntent().getIntExtra("id", 0);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.service_problem)[id]);
		((TextView) findViewById(R.id.tv_content)).setText(getResources().getStringArray(R.array.service_problem_details)[id]);
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
