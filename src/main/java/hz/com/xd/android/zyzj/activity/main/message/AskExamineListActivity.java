/*
 * Lists the patient's consultation records in blocks of twenty. It reloads from the start on every
 * resume, refresh, pull-down or message update, and appends on pull-up. Each request carries the
 * stored user id, token and phone, plus the row offset held in page. The reply arrives in success
 * with action 16, is merged with locally stored chat data by setMsg, and either replaces the
 * adapter or is added to it. failure rolls the offset back so a failed pull-up can be retried.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.os.Bundle;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.fragment.NotHintFragment;
import hz.com.xd.android.zyzj.adapter.AskExamineListAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.common.data.SqliteLinsten;
import hz.com.xd.android.zyzj.model.RecordAllModel;

import java.util.HashMap;
import java.util.List;

/**
 * 问诊列表
 */
public class AskExamineListActivity extends BaseActivity {

    private PullToRefreshListView nslv_conten;
    private AskExamineListAdapter mAskExamineListAdapter;
    /**
     * This is a row offset sent as start, not a page number. It moves in steps of 20, so the third
     * block is requested with 40.
     */
    private int page = 0;
    private NotHintFragment mNotHintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_main);
        setTitle("我的问诊记录");
        setLeftImage();
        init();
    }


    @Override
    public void upDataMsg() {
        super.upDataMsg();
        Log.i("ee", "updamsg");
        // A message update reloads from the first block without showing a loading state.
        page = 0;
        initData(false);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        page = 0;
        initData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        initData(false);
    }

    private void init(){
        mNotHintFragment = new NotHintFragment();
        nslv_conten = (PullToRefreshListView)findViewById(R.id.nslv_conten);
        nslv_conten.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 0;
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next twenty rows; failure undoes this step if the request
                // fails.
                page+=20;
                initData(false);
            }
        });
   }

    /**
     * islog is passed as the last argument of addCommand: onRefresh passes true, while the resume,
     * pull and message-update paths pass false.
     */
    private void initData(boolean islog){
        String token = MySharedPreferences.getInstance().getToken(this);
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("start",page);
        map.put("count",20);
        map.put("os",2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone",phone);
        ControllerActivity.getInstance().addCommand(2,16,"https://api.example/medical_app/patient/myaskrecord.do",map,false,islog);
    }

    @Override
    public void success(int action, Object data) {
        if(action == 16){
            RecordAllModel dam = (RecordAllModel) JsonUtils.parseJson2Obj(data.toString(),RecordAllModel.class);
            setMsg(dam);
            if(dam.rows.size() == 0){
                // The hint fragment is added on the first empty reply; it is never removed when later
                // rows arrive.
                if(!mNotHintFragment.isAdded()){
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_content,mNotHintFragment).commit();
                }
                mNotHintFragment.setText("您暂无问诊记录");
            }
            // An offset of 0 means a fresh load, so a new adapter replaces the old rows. Later
            // offsets append to the existing adapter, which exists only once a first reply has
            // been handled.
            if(page == 0){
                mAskExamineListAdapter = new AskExamineListAdapter(this,dam.rows);
                nslv_conten.setAdapter(mAskExamineListAdapter);
                nslv_conten.setOnItemClickListener(mAskExamineListAdapter);
                nslv_conten.onRefreshComplete();
                nslv_conten.setMode(PullToRefreshBase.Mode.BOTH);
            }else{
                nslv_conten.onRefreshComplete();
                mAskExamineListAdapter.addData(dam.rows);
            }
            // A short block marks the end. For example, a reply at offset 40 with 12 rows turns
            // off pull-up and leaves only pull-down.
            if(dam.rows.size() < 20){
                nslv_conten.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void failure(int action, Object exception) {
        if(action == 16){
            nslv_conten.onRefreshComplete();
            // For example, a pull-up from 20 to 40 that fails puts page back to 20; an offset of 0
            // is left as is.
            if(page > 0){
                page -= 20;
            }
        }
    }

    private void setMsg(RecordAllModel dam){
        // Links each returned record to the local entry whose id equals the record's rong_user_id
        // as text. When several local entries match the same record, the last one in the list
        // wins.
        List<SqliteLinsten.DataModel> list = SqliteLinsten.getInstance(this).getData();
        for (SqliteLinsten.DataModel dm:list){
            for (int i = 0;i <dam.rows.size();i++) {
                RecordAllModel.RecordItem ri = dam.rows.get(i);
                if (dm.id.equals(ri.rong_user_id + "")) {
                    ri.dataModel = dm;
                }
            }
        }
    }
}
