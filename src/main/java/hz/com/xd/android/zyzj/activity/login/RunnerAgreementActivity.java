/*
 * Shows the registration agreement page, bundled in the app assets, inside a WebView with
 * JavaScript enabled, and closes when the agree text is tapped. onCreate runs findView, setUp and
 * registerListener before the load, because the load needs the WebView and its client already in
 * place. The client keeps navigation inside the WebView and hides the view while a page loads,
 * showing it again when loading finishes.
 */
package hz.com.xd.android.zyzj.activity.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 注册协议
 * 
 */
public class RunnerAgreementActivity extends BaseActivity {

	private WebView wbvAgreement;
	private TextView tvAgree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView, since findViewById only returns views from the
		// inflated layout.
		setContentView(R.layout.activity_runner_agreement);
		// 1.寻找控件
		findView();
		// 2.设置标题栏
		setUp();
		// 3.注册点击事件
		registerListener();
		// 加载
		wbvAgreement.loadUrl("file:///android_asset/protocol.html");
	}

	/**
	 * 1.寻找控件
	 */
	private void findView() {
		// 找到Webview控件
		wbvAgreement = (WebView) findViewById(R.id.wbvAgreement);
		tvAgree = (TextView) findViewById(R.id.tvAgree);
		// 不从系统默认浏览器去 我们自己app的新页面展示内容
		wbvAgreement.setWebViewClient(new MyWebViewClient());
		WebSettings settings = wbvAgreement.getSettings();
		// 支持js
		settings.setJavaScriptEnabled(true);
	}

	/**
	 * Returning true after loading the URL in the same view keeps every link inside this WebView
	 * instead of handing it to another app.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Hiding on start and showing on finish keeps a half-rendered page out of sight; if a
			// load never finishes, the view stays invisible.
			super.onPageStarted(view, url, favicon);
			// 设置webview隐藏
			view.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 设置webview显示
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 2.设置标题栏
	 */
	private void setUp() {
		setTitle("注册协议");
		setLeftImage();
	}

	/**
	 * 3.注册点击事件
	 */
	private void registerListener() {
		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreeing only closes the screen; nothing is stored or returned here.
				finish();
			}
		});
	}

	/**
	 * Both callbacks are left empty because nothing on this screen acts on their results.
	 */
	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {

	}
}
