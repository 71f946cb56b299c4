/*
 * Fragment that shows one line of text in a hint layout. setText can be called before or after the
 * view exists, and the stored text is applied when the view is inflated.
 */
package hz.com.xd.android.zyzj.activity.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;

public class NotHintFragment extends MyBaseFragment {
    private TextView tv_ts;
    /**
     * Holds text set before setContentView runs so it can be shown once the view exists; starts
     * empty.
     */
    private String text = "";

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fargment_not_hint, mLayerContextView);
        tv_ts = (TextView) view.findViewById(R.id.tv_ts);
        tv_ts.setText(text);
    }

    public void setText(String text) {
        this.text = text;
        // tv_ts is null until the view is inflated, so at that point only the stored field
        // changes.
        if (tv_ts != null)
            tv_ts.setText(text);
    }

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {

    }
}
