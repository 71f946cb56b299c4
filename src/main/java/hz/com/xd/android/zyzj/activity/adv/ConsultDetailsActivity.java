/*
 * Shows one knowledge item as HTML in a WebView. onCreate reads an AdvModel.AdvItem from the
 * intent extras under "data" and asks ControllerActivity to post that item's id to the
 * knowledge-detail endpoint. The reply comes back through success, tagged with the action code 16
 * that was given to addCommand. The parsed item's content, prefixed with a viewport meta tag, is
 * loaded into wv_news, and its title replaces the default one. wv_news is looked up in init and
 * again in initDatas just before loading.
 */
package hz.com.xd.android.zyzj.activity.adv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.AdvModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 咨询详情
 */
public class ConsultDetailsActivity extends BaseActivity {
	private WebView wv_news;
	private AdvModel.AdvItem ai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_detail_activity);
		setTitle("知识详情");
		setLeftImage();
		if (getIntent().getExtras() != null)
			ai = (AdvModel.AdvItem) getIntent().getExtras().get("data");
		// Without an item there is no id to request, so the screen closes, and the return keeps
		// init and getList from running.
		if (ai == null) {
			finish();
			return;
		}
		init();
		// The login flag is passed unchanged as the last argument of addCommand.
		getList(true);
	}

	private void init() {
		wv_news = (WebView) findViewById(R.id.wv_news);
	}

	private void getList(boolean login) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Only the id is sent; the text shown comes from the reply, not from the item in the
		// extras.
		param.put("id", ai.id);
		// The action code 16 given here is the value success compares against to pick out this
		// reply.
		ControllerActivity.getInstance()
				.addCommand(
						2,
						16,
						"https://clinic-app.example/medical_app/common/knowledgedetail.do", param,
						false, login);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			AdvModel.AdvItem mai = JsonUtils.parseJson2Obj(data.toString(), AdvModel.AdvItem.class);
			// The meta tag sets width=device-width and a scale range of 0.5 to 2.0, and no base
			// URL is given for the HTML.
			initDatas(null, viewportMeta + mai.content);
			setTitle(mai.title);
		}

	}

	@Override
	public void failure(int action, Object exception) {

	}
	
	/**
	 * This is an instance field initialiser, so the tag is set at construction, before any reply
	 * can reach success.
	 */
	private String viewportMeta = "<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes' />";

	/**
	 * 在WebView中以html形式显示内容
	 * 
	 * @param url 基础url，可为null
	 * @param data html文本
	 */
	private void initDatas(String url, String data) {
		wv_news = (WebView) findViewById(R.id.wv_news);
		WebSettings webSettings = wv_news.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		wv_news.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
		// A plain WebViewClient keeps link navigation inside this WebView, which is what gives
		// canGoBack history to walk back through.
		wv_news.setWebViewClient(new WebViewClient());
		wv_news.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only key-down events are checked, so the matching key-up is not consumed a
				// second time.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& wv_news.canGoBack()) {
						// 返回键退回
						wv_news.goBack();
						handled = true;
					}
				}
				// Returning false when there is no history lets Back reach the activity and close
				// it as usual.
				return handled;
			}

		});

	}

}
