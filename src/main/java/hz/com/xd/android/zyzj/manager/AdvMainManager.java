/*
 * Keeps the context and looks up the ad container, image and text views once from the given view.
 * This class has no other behavior beyond holding those references.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class AdvMainManager {
    private Context context;
    private RelativeLayout ll_mianAd;
    private ImageView iv_mainAdImage;
    private TextView tv_mainAdText;

    public AdvMainManager(Context context, View v) {
        this.context = context;
        init(v);
    }

    private void init(View v) {
        // findViewById returns null for ids missing from the view, so these fields can be null.
        ll_mianAd = (RelativeLayout) v.findViewById(R.id.rl_mianAd);
        iv_mainAdImage = (ImageView) v.findViewById(R.id.iv_mainAdImage);
        tv_mainAdText = (TextView) v.findViewById(R.id.tv_mainAdText);
    }
}
