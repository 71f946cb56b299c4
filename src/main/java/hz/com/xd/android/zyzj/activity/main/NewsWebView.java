package hz.com.xd.android.zyzj.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.utils.LogA;

/**
 * 新闻网页
 */
public class NewsWebView extends BaseActivity {

	private WebView wv_news;

	private String url;

	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newswebview);
		setLeftImage();
		// getExtras is null when the Intent carries no extras at all; url and title then stay null
		// and nothing loads.
		if (getIntent().getExtras() != null) {
			url = getIntent().getStringExtra("web_url");
			title = getIntent().getStringExtra("title");
		}

		if (url != null) {
			if (title == null) {
				setTitle("咨询");
			} else {
				setTitle(title);
			}
			LogA.E(url);
			init(url);
		}
	}

	/**
	 * The extra keys used here must match the ones onCreate reads.
	 */
	public static void newIntent(Context context, String web_url, String title) {
		Intent intent = new Intent(context, NewsWebView.class);
		intent.putExtra("web_url", web_url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * 配置WebView并加载地址，缺少协议时补上http://
	 */
	private void init(String url) {
		wv_news = (WebView) findViewById(R.id.wv_news);
		WebSettings webSettings = wv_news.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// A wide viewport combined with overview mode makes the page open zoomed out to fit the
		// screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);// 显示放大缩小
		webSettings.setSupportZoom(true); // 可以缩放
		// 不使用缓存：
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
			wv_news.loadUrl("http://" + url);
		} else {
			wv_news.loadUrl(url);
		}
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening
		// another app.
		wv_news.setWebViewClient(new WebViewClient());
		wv_news.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only ACTION_DOWN is handled, so one press moves back one page. With no history,
				// the key is not consumed and reaches onBackPressed, which closes the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && wv_news.canGoBack()) {
					wv_news.goBack(); // goBack()表示返回WebView的上一页面
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Only delegates to the default back behaviour.
	 */
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {

	}

}
