package com.bugtags.library.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bugtags.library.R;
import com.bugtags.library.base.BaseFragment2;

/**
 * Shown over the first report: how to tag a screenshot; its button closes it.
 */
public class GuideFragment extends BaseFragment2 {

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_guide;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle state) {
        // finishButton must exist in btg_fragment_guide, or findViewById gives null and this line
        // throws.
        container.findViewById(R.id.finishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.finishFragment();
            }
        });
    }
}
