/*
 * Checks the article screens reached from an anonymous home screen. The knowledge banner lists
 * articles, and one of them opens with its body loaded into a WebView. The article tiles show
 * tabs, each listing only its own type even when tabs are switched before a list arrives, and an
 * entry opens its detail text. Every list and body comes from the server, so each check waits on
 * the visible text.
 */
package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.adv.ConsultDetailsActivity;
import hz.com.xd.android.zyzj.activity.adv.DoroctKnowListActivity;
import hz.com.xd.android.zyzj.activity.adv.NewDetalisActivity;
import hz.com.xd.android.zyzj.activity.adv.NewListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 10, job 8: the knowledge list and the article tabs. */
public class ArticleJobsTest extends AppTestBase {

	/**
	 * A home screen built straight away, with no login, which is enough for these public lists.
	 */
	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void knowledgeListOpensAnArticle() {
		home().findViewById(R.id.rl_mianAd).performClick();
		DoroctKnowListActivity list = next(DoroctKnowListActivity.class);
		ListView lv = list.findViewById(R.id.lv_content);
		// The list fills in once the reply arrives, so its visible text is polled.
		waitFor(() -> visibleText(list).contains("艾灸的注意事项"));
		lv.performItemClick(null, 0, 0);
		ConsultDetailsActivity article = next(ConsultDetailsActivity.class);
		WebView web = article.findViewById(R.id.wv_news);
		// The body goes in through loadDataWithBaseURL, so the shadow's last call carries the HTML
		// to search.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("春季宜早睡早起"));
		assertTrue(visibleText(article).contains("春季养肝小常识"));
	}

	@Test
	public void articleTabsEachListTheirOwnTypeAndOpenAnArticle() {
		GridView tiles = home().findViewById(R.id.gv_content);
		tiles.performItemClick(null, 3, 3);
		NewListActivity tabs = next(NewListActivity.class);
		ViewGroup tabTexts = tabs.findViewById(R.id.ll_texts);
		tabTexts.getChildAt(1).performClick(); // before the first tab's list is in
		waitFor(() -> visibleText(tabs).contains("月经后期调治验案"));
		// The first tab's late reply must not leave its titles in the second tab's list.
		assertFalse(visibleText(tabs).contains("失眠验案一则"));
		tabTexts.getChildAt(0).performClick();
		// Back on the first tab, both of its titles appear once its list is in.
		waitFor(() -> visibleText(tabs).contains("失眠验案一则") && visibleText(tabs).contains("胃脘痛验案"));
		ListView lv = ((PullToRefreshListView) tabs.findViewById(R.id.pl_content)).getRefreshableView();
		lv.performItemClick(null, 1, 0);
		NewDetalisActivity article = next(NewDetalisActivity.class);
		waitFor(() -> visibleText(article).contains("归脾汤加减"));
		assertTrue(visibleText(article).contains("辨证为心脾两虚"));
	}
}
