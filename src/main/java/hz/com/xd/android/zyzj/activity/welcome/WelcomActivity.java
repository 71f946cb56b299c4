/*
 * Runs a swipeable introduction. init records in shared preferences that the guide was shown,
 * builds four pages and hands them to a ViewPager through an anonymous adapter. The pages are
 * three full-screen images and a last inflated page with a confirm button. The adapter adds and
 * removes these prebuilt views directly, so each page view also serves as its own key. Tapping the
 * confirm button opens MainActivity and closes this screen.
 */
package hz.com.xd.android.zyzj.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 欢迎页
 *
 */
public class WelcomActivity extends BaseViewActivity {
    private ViewPager vp_content;
    private List<View> listView;

    @Override
    protected int getLayout() {
        return R.layout.activity_welcom;
    }

    public static void newIntent(Context context) {
        Intent intent = new Intent(context, WelcomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(View view) {
        // The flag is saved before any page appears, so it stays set even if the user leaves
        // before reaching the last page. The bean is read first and written back with only welcome
        // changed.
        HintWelcomeBean welcomeBean = MySharedPreferences.getInstance().getMainHint(context);
        welcomeBean.welcome = 1;
        MySharedPreferences.getInstance().setMainHint(context, welcomeBean);//记录引导
        listView = new ArrayList<>();
        listView.add(getView(R.drawable.bg_wecome_1));
        listView.add(getView(R.drawable.bg_wecome_2));
        listView.add(getView(R.drawable.bg_wecome_3));
        listView.add(getButtomView());
        vp_content = (ViewPager) view.findViewById(R.id.vp_content);
        vp_content.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so comparing identities pairs each
                // page with its key.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return listView.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing by position is sound because listView is built once in init and never
                // changes, so it always holds the same four pages in the same order.
                container.removeView(listView.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(listView.get(position));
                return listView.get(position);
            }
        });
    }

    public View getView(int resId) {
        ImageView iv = new ImageView(context);
        // MATCH_PARENT together with FIT_XY stretches each image over the whole page, ignoring its
        // aspect ratio.
        iv.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setImageResource(resId);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    public View getButtomView() {
        View view = View.inflate(context, R.layout.view_welcom_4, null);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // finish drops the introduction from the back stack, so pressing Back on the main
                // screen does not return here.
                finish();

            }
        });
        return view;
    }

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {

    }

}
