/*
 * Loads a paged list of prescription orders and lets the user confirm receipt of one. The list is
 * fetched 20 at a time from an offset, page, through Controller with action 16. Replies arrive in
 * success/setSuccess: a page-0 reply builds a new adapter, and later pages append. Pull-down
 * resets page to 0 and pull-up advances it by 20. Confirming an order sends action 32 and then
 * reloads from page 0. An IOBean event with id -9222 only sets a flag, and the next onResume acts
 * on it.
 */
package hz.com.xd.android.zyzj.activity.setting.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.Controller;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.RecordFargmentAdapter;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.fragment.base.BaseTwoFragment;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.LogA;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class OrderAllFragment extends BaseTwoFragment {
    private RecordFargmentAdapter mAdapter;
    private PullToRefreshListView prlv_contentFragment;
    private int page = 0;
    public int status = 0;
    private boolean isRefresh = false;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.record_order_fragment, mLayerContextView);
        // Requires fragment arguments. A missing "status" key reads as 0, which getIndex maps to
        // 1.
        status = getArguments().getInt("status");
        init(v);
        getItemData(true);
        // Registered after the first request is queued and unregistered in onDestroy, so events
        // are received for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRefresh() {
        getItemData(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred reload: the event sets isRefresh, and the reload only happens when the fragment
        // resumes, starting again from offset 0.
        if (isRefresh) {
            page = 0;
            getItemData(true);
            isRefresh = false;
        }
    }

    public void onEventMainThread(IOBean bean) {
        if (bean.id == -9222) {
            isRefresh = true;
        }
    }

    private void init(View v) {

        prlv_contentFragment = (PullToRefreshListView) v.findViewById(R.id.prlv_contentFragment);
        // 添加下拉加载
        prlv_contentFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // page is a row offset, not a page number. It is reset to 0 so the reply rebuilds
                // the adapter instead of appending.
                page = 0;
                getItemData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Moves the offset forward by the page size of 20 used in getItemData's "count".
                page += 20;
                getItemData(false);
            }
        });
    }

    public void getItemData(boolean is) {
        int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
        String token = MySharedPreferences.getInstance().getToken(getActivity());
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("start", page);
        map.put("count", 20);
        // The server status is derived from this fragment's status through getIndex, not sent as
        // is.
        map.put("status", getIndex());
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
        map.put("reg_phone", phone);
        Controller.getInstance().addCommand(this, 2, 16, "https://medical.example/medical_app/patient/myprescription.do", map, false, is);
    }


    public interface OnGetData {
        void onAction(int action);
    }

    public void setSuccess(int action, Object data) {

        LogA.E(data);
        switch (action) {

            case 16://网络请求处方列表
                prlv_contentFragment.onRefreshComplete();
                OrderModel om = JsonUtils.parseJson2Obj(data.toString(), OrderModel.class);
                // Offset 0 replaces the adapter and re-enables both pull directions. Any other
                // offset appends to the existing adapter, which must already have been created by
                // a page-0 reply.
                if (page == 0) {
                    mAdapter = new RecordFargmentAdapter(getActivity(), om.rows);
                    mAdapter.setListener(listener);
                    prlv_contentFragment.setAdapter(mAdapter);
                    prlv_contentFragment.setMode(PullToRefreshBase.Mode.BOTH);

                } else {
                    mAdapter.addData(om.rows);
                }

                // A short page means there is nothing more to load, so pull-up is turned off. For
                // example, 13 rows gives PULL_FROM_START only.
                if (om.rows.size() < 20) {
                    prlv_contentFragment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                break;
        }
    }

    /**
     * Called by the adapter's confirm action. A null bean is ignored.
     */
    RecordFargmentAdapter.UpListener listener = new RecordFargmentAdapter.UpListener() {
        @Override
        public void OnClick(OrderModel.OrderItem bean) {
            if (bean != null) {
                okOrder(bean.id);
            }
        }
    };

    private void okOrder(int id) {
        HashMap<String, Object> map = getMap();
        map.put("id", id);
        // Sends action 32. success then reloads the list from offset 0.
        getData(map, 32, "https://medical.example/medical_app/patient/confirmreceive.do", true);
    }


    /**
     * Maps status 0..5 to 1..6. For example, status 3 gives 4. Any other value falls through and
     * gives 0.
     */
    private int getIndex() {
        int index = 0;
        switch (status) {
            case 0:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 3;
                break;
            case 3:
                index = 4;
                break;
            case 4:
                index = 5;
                break;
            case 5:
                index = 6;
                break;
        }
        return index;
    }


    @Override
    public void success(int action, Object data) {
        // setSuccess only handles 16, so for 32 it just logs. The switch below then restarts
        // paging.
        setSuccess(action, data);
        switch (action) {
            case 32:
                page = 0;
                getItemData(true);
                break;
        }
    }

    @Override
    public void failure(int action, Object exception) {
        LogA.E(exception);
        // A failed list request undoes the offset step, so the next pull-up asks for the same rows
        // again. An offset already at 0 stays at 0.
        if (action == 16) {
            prlv_contentFragment.onRefreshComplete();
            if (page > 0) {
                page -= 20;
            }
        }
    }
}
