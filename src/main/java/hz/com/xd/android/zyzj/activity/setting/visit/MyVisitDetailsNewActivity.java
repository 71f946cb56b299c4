/*
 * Shows one visit's details. It reads the visit id from the launching intent and closes at once if
 * there is none. It then requests the record under action code 16 and hands the parsed model to
 * VisitSeekDetailsManager, which owns the view. The same request runs again on each restart, so
 * the data is reloaded whenever the screen returns. Failed requests are ignored.
 */
package hz.com.xd.android.zyzj.activity.setting.visit;

import android.view.View;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.manager.VisitSeekDetailsManager;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;

import java.util.HashMap;

public class MyVisitDetailsNewActivity extends BaseViewActivity {
    private VisitSeekDetailsManager mVisitSeekDetailsManager;
    private VisitDetaiModel vdm;
    /**
     * -1 means no id was supplied; init finishes the activity in that case.
     */
    private int id = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_visit_details;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This relies on init having already set id, because onRestart only follows an earlier
        // start.
        HashMap<String, Object> map = getMap();
        map.put("id", id);
        getData(map, 16, "https://api.example/medical_app/patient/visitdetail.do", true);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void init(View view) {
        setTitle("出诊详情");
        setLeftImage();
        id = getIntent().getExtras().getInt("id", -1);
        if (id == -1) {
            finish();
            return;
        }
        // The manager is created before the first request, so success can always hand the parsed
        // model to it.
        mVisitSeekDetailsManager = new VisitSeekDetailsManager(context, view, 0, id);
        HashMap<String, Object> map = getMap();
        map.put("id", id);
        getData(map, 16, "https://api.example/medical_app/patient/visitdetail.do", true);
    }

    @Override
    public void success(int action, Object data) {
        // 16 is the action code passed to getData in both init and onRestart.
        if (action == 16) {
            vdm = JsonUtils.parseJson2Obj(data.toString(), VisitDetaiModel.class);
            mVisitSeekDetailsManager.setVisitData(vdm);
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }
}
