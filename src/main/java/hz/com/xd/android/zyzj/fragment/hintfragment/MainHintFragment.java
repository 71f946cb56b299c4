/*
 * Shows one of four hint overlays, chosen by the "index" argument. Pressing the ok image always
 * posts an IOBean(-2389) on the default EventBus. Tapping the content area posts that same event
 * only for index 3. The overlay's success and failure callbacks do nothing.
 */
package hz.com.xd.android.zyzj.fragment.hintfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xd.httpconntion.BaseFragment;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;

import io.rong.eventbus.EventBus;

/**
 * 主界面提示,选项
 */
public class MainHintFragment extends BaseFragment implements View.OnClickListener {
    private int index = 0;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        // The overlay makes no requests: kept out of the request queue, it takes no replies meant for the screen under it.
        isFragment = false;
        // getInt returns 0 when the key is absent, which gives the main layout, but getArguments
        // itself must be non-null.
        index = getArguments().getInt("index");
        if (index == 0) {
            inflater.inflate(R.layout.a_fragment_hint_main, mLayerContextView);
        } else if (index == 1) {
            inflater.inflate(R.layout.a_fragment_hint_visit, mLayerContextView);
        } else if (index == 2) {
            inflater.inflate(R.layout.a_fragment_hint_seek, mLayerContextView);
        } else if (index == 3) {
            inflater.inflate(R.layout.a_fragment_hint_ask, mLayerContextView);
        }
        // These lookups expect every one of the four layouts to contain both ll_content and iv_ok.
        mRootView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only on the fourth overlay does a tap anywhere on the content act like the ok
                // button.
                if (index == 3) {
                    EventBus.getDefault().post(new IOBean(-2389));
                }
            }
        });
        mRootView.findViewById(R.id.iv_ok).setOnClickListener(this);
    }

    @Override
    public void failure(int action, Object exception) {

    }

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_ok:

            EventBus.getDefault().post(new IOBean(-2389));
            break;
        }
    }

}
