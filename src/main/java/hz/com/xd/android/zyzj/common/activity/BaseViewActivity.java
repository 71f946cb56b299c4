/*
 * Hosts a subclass layout inside a shared outer layout, binds it with ButterKnife, lets the
 * subclass initialise it, then attaches a hint manager to the outer view. It also builds the
 * common request parameters from stored login data and queues requests through a shared
 * controller.
 */
package hz.com.xd.android.zyzj.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.BaseViewHintManager;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public abstract class BaseViewActivity extends BaseActivity {
    public View baseView;
    public View view;
    public BaseViewHintManager mBaseViewHintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseView = View.inflate(context, R.layout.activity_base_view_activity, null);
        setContentView(baseView);
//获取子类layout
        view = View.inflate(context, getLayout(), (ViewGroup) findViewById(R.id.fl_baseViewMian));
        ButterKnife.bind(this, view);

        // Runs before mBaseViewHintManager is assigned, so init must not use it.
        init(view);
        mBaseViewHintManager = new BaseViewHintManager(context, baseView);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(mBaseViewHintManager);
        super.onDestroy();
    }

    /**
     * 实例化
     *
     * @return 子类 contentView
     */
    protected abstract int getLayout();

    /**
     * 初始化界面
     *
     * @param view 子类的 contentView
     */
    protected abstract void init(View view);

    /**
     * Returns a new map on each call, so callers can add request-specific keys without affecting
     * other requests.
     */
    public HashMap<String, Object> getMap() {
        String token = MySharedPreferences.getInstance().getToken(this);

        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);
        map.put("token", token);

        return map;
    }

    public void getData(HashMap<String, Object> map, int action, String url, boolean isLogin) {
        ControllerActivity.getInstance().addCommand(2, action,
                url, map, false, isLogin);
    }
}
