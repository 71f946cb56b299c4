/*
 * Shows the version name of the installed package under the 关于我们 title, read from the package
 * manager when the screen is created.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		setTitle("关于我们");
		setLeftImage();
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		// If the app's own package name is not found, the stack trace is printed and tv_content
		// keeps the text from its layout.
		try {
			tv_content.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
