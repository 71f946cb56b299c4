/*
 * Shows a list of KsItem entries in a non-scrolling grid. MainAdapter serves both as the grid's
 * adapter and as its item-click handler. setData must be called before the view is built, because
 * init hands the list to the adapter only once.
 */
package hz.com.xd.android.zyzj.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MainAdapter;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;
import hz.com.xd.android.zyzj.model.KsModel;

import java.util.ArrayList;

public class MainIconFragment extends MyBaseFragment {
    private NoScrollGridView gd_like_content;
    private MainAdapter mMainaAdapter;
    private ArrayList<KsModel.KsItem> list;

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {

    }

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_icon_fragment, mLayerContextView);
        init(v);

    }

    private void init(View v) {
        gd_like_content = (NoScrollGridView) v.findViewById(R.id.gd_like_content);

        // Passes whatever list is stored at this moment, which is null if setData has not been
        // called yet.
        mMainaAdapter = new MainAdapter(getActivity(), list);
        gd_like_content.setAdapter(mMainaAdapter);
        gd_like_content.setOnItemClickListener(mMainaAdapter);

    }

    /**
     * Only stores the reference, so a call made after the view exists does not reach the adapter
     * or redraw the grid.
     */
    public void setData(ArrayList<KsModel.KsItem> list) {
        this.list = list;
    }

}
