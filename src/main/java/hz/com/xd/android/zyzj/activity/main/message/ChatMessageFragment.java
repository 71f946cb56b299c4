/*
 * Fragment form of the consultation record list, loading blocks of twenty from the same endpoint
 * and merging them with local chat data. It registers with the event bus when its view is built
 * and unregisters in onDestroy. An event with id -23829 re-runs the merge on the last reply and
 * redraws the list. The page offset, the adapter and the last parsed reply are shared between the
 * network callbacks, the pull listeners and the event handler.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.Controller;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.interfaces.EventBusListener;
import hz.com.xd.android.zyzj.adapter.AskExamineListAdapter;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.common.data.SqliteLinsten;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;
import hz.com.xd.android.zyzj.model.RecordAllModel;
import hz.com.xd.android.zyzj.utils.LogA;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class ChatMessageFragment extends MyBaseFragment implements EventBusListener{
    private PullToRefreshListView nslv_conten;
    private AskExamineListAdapter mAskExamineListAdapter;
    private int page = 0;
    /**
     * Holds only the most recent reply. After a pull-up it contains just the appended block, so
     * the event handler re-merges only those rows.
     */
    private RecordAllModel dam;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.as_examine_list_activity,mLayerContextView);
        init(v);
        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        page = 0;
        initData(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        initData(false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onEventMainThread(IOBean bean) {
        // Only this id triggers a refresh; any other IOBean event is ignored.
        if(bean.id == -23829){
            LogA.E("im刷新-------------------");
            // Before the first reply, dam is null, which setMsg skips. The adapter is also null
            // then, so notifyDataSetChanged throws and the exception is only printed.
            try{
                setMsg(dam);
                mAskExamineListAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void init(View v){
        nslv_conten = (PullToRefreshListView)v.findViewById(R.id.nslv_conten);
        nslv_conten.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 0;
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page+=20;
                initData(false);
            }
        });
    }
    private void initData(boolean islog){
        String token = MySharedPreferences.getInstance().getToken(getActivity());
        int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("start",page);
        map.put("count",20);
        map.put("os",2);
        String phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
        map.put("reg_phone",phone);
        // The fragment itself is passed as the receiver of the reply.
        Controller.getInstance().addCommand(this,16,"https://api.example/medical_app/patient/myaskrecord.do",map,false,islog);
    }
    @Override
    public void success(int action, Object data) {
        if(action == 16){
             dam = (RecordAllModel) JsonUtils.parseJson2Obj(data.toString(),RecordAllModel.class);
            setMsg(dam);
            // Offset 0 builds a fresh adapter; any other offset appends to the one built from the
            // first reply. No empty-list hint is shown in this version.
            if(page == 0){
                mAskExamineListAdapter = new AskExamineListAdapter(getActivity(),dam.rows);
                nslv_conten.setAdapter(mAskExamineListAdapter);
                nslv_conten.setOnItemClickListener(mAskExamineListAdapter);
                nslv_conten.onRefreshComplete();
                nslv_conten.setMode(PullToRefreshBase.Mode.BOTH);
            }else{
                nslv_conten.onRefreshComplete();
                mAskExamineListAdapter.addData(dam.rows);
            }
            if(dam.rows.size() < 20){
                nslv_conten.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void failure(int action, Object exception) {
        if(action == 16){
            // A failed pull-up moves the offset back by twenty, for example from 40 to 20, so the
            // next pull-up asks for the same block again.
            if(page > 0){
                page -= 20;
            }
            nslv_conten.onRefreshComplete();
        }
    }

    private void setMsg(RecordAllModel dam){
        // A null reply is skipped, which covers events that arrive before any reply has been
        // parsed.
        if(dam != null) {
            List<SqliteLinsten.DataModel> list = SqliteLinsten.getInstance(getActivity()).getData();
            for (SqliteLinsten.DataModel dm : list) {
                for (int i = 0; i < dam.rows.size(); i++) {
                    RecordAllModel.RecordItem ri = dam.rows.get(i);
                    if (dm.id.equals(ri.rong_user_id + "")) {
                        ri.dataModel = dm;
                    }
                }
            }
        }
    }
}
