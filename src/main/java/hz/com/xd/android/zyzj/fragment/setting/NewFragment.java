/*
 * Shows a paged, pull-to-refresh list of articles of one type, requested in blocks of 20 rows.
 * Setup inflates the layout, attaches the refresh listener and starts the first request, and every
 * request goes through getList with action code 16. The shared offset page decides what the reply
 * does: at 0 the reply replaces the adapter, and above 0 its rows are appended. A short block
 * turns off pulling up, and a failure steps the offset back.
 */
package hz.com.xd.android.zyzj.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.Controller;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.NewArticleAdapter;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;
import hz.com.xd.android.zyzj.model.NewArticleListModel;
import hz.com.xd.android.zyzj.model.NewArticleModel;

import java.util.HashMap;

public class NewFragment extends MyBaseFragment {
    private PullToRefreshListView pl_content;
    private NewArticleAdapter<NewArticleModel> mAdapter;
    /**
     * Row offset sent as "start". It moves in steps of 20 (0, 20, 40…), not page numbers.
     */
    private int page = 0;
    /**
     * Public, so a caller can set it before the view is created. Only then does the first request
     * use it.
     */
    public int type = 1;




    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_fragment, mLayerContextView);
        init(v);
        setLinstener();
        // Only this first load passes true as the last addCommand argument. Refresh and load-more
        // pass false.
        getList(true);

    }

    private void init(View v) {
        pl_content = (PullToRefreshListView) v.findViewById(R.id.pl_content);
    }

    private void getList(boolean login) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("start", page);
        map.put("count", 20);
        map.put("os", 2);
        map.put("type", type);
        // Action 16 is the code that success and failure check, so it must match them.
        Controller.getInstance().addCommand(this, 16,
                "https://medical.example/medical_app/common/articlelist.do", map, false, login);

    }

    private void setLinstener() {
        pl_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 0;
                getList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The offset is advanced before the request. failure undoes this, so a retry asks
                // for the same block again.
                page = page + 20;
                getList(false);
            }
        });
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            pl_content.onRefreshComplete();
            NewArticleListModel am = JsonUtils.parseJson2Obj(data.toString(), NewArticleListModel.class);
            // A reply with offset 0 builds a fresh adapter and re-enables both pull directions.
            // This also undoes an earlier switch to start-only.
            if (page == 0) {
                mAdapter = new NewArticleAdapter<NewArticleModel>(getActivity(), am.getRows());
                pl_content.setAdapter(mAdapter);
                pl_content.setOnItemClickListener(mAdapter);
                pl_content.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mAdapter.addData(am.getRows());
            }
            // A block shorter than the requested 20 means the end was reached. For example, 7 rows
            // at offset 40 disables pull-up.
            if (am.getRows().size() < 20) {
                pl_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void failure(int action, Object exception) {
        if (action == 16) {
            pl_content.onRefreshComplete();
            // Guarded so a failed pull-down at offset 0 does not go negative.
            if (page > 0) {
                page = page - 20;
            }
        }
    }

}
