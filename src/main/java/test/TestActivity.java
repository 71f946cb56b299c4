/*
 * Debug launcher screen that lists a fixed set of activity classes by their simple names and
 * starts the tapped one. TestAdapter serves as both the list's adapter and its click listener, and
 * on a click it reads the chosen Class back from the adapter by position. The success and failure
 * callbacks inherited from the base activity are left empty.
 */
package test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineFinishActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ScreendDoctorActivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekChooseDetailsActivity;
import hz.com.xd.android.zyzj.activity.inquiry.manager.PayHelper;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderActivity;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderHintActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    PayHelper ph;

    @Bind(R.id.tv_a)
    TextView tv_a ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaaaa_test_activtiy);
        // This call must come after setContentView, because binding any earlier finds no tv_a view
        // and throws.
        ButterKnife.bind(this);
        tv_a.setText("dsadsad");
        lv_content = (ListView) findViewById(R.id.lv_content);
        // The order of classes passed here is the order of rows on screen, so SplashActivity
        // appears first.
        TestAdapter adater = new TestAdapter(this,toList(SplashActivity.class,
                ScreendDoctorActivity.class,
                OffOrderActivity.class,
                OffOrderHintActivity.class,
                SeekChooseDetailsActivity.class,
                PayExamineFinishActivity.class));
        lv_content.setAdapter(adater);
        lv_content.setOnItemClickListener(adater);
    }
    ListView lv_content;

    /**
     * Copies the varargs array into a new list, so the list can still be changed without touching
     * the array; if no classes are passed, the list is empty.
     */
    public List<Class>toList(Class ...clss){
        List<Class>list = new ArrayList<Class>();
        for (Class c : clss){
            list.add(c);
        }
        return list;
    }

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object e) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ph is never assigned in this activity
        if (ph != null) {
            ph.onDestroy();
        }
    }

    public class TestAdapter extends MyBaseAdapterNew<Class> implements AdapterView.OnItemClickListener {


        public TestAdapter(Context context, List<Class> list) {
            super(context, list);
        }

        @Override
        public int setItemId() {
            return R.layout.aaaaaa_item;
        }

        @Override
        public void getView(int arg0, BaseViewHodler arg1) {
           Class cls = list.get(arg0);
            TextView tv_name = (TextView) arg1.getView(R.id.tv_name);
          // The first row, for example, shows "class：SplashActivity"; only the simple name is
          // shown, without the package.
          tv_name.setText("class："+cls.getSimpleName());
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row's item is the Class itself, so it can be passed straight to the Intent as
            // the activity to open.
            Class cls = (Class) parent.getAdapter().getItem(position);
            Intent intent = new Intent(context,cls);
            // Calls the enclosing activity's startActivity, which this inner adapter can reach
            // because it is not a static class.
            startActivity(intent);
        }
    }
}
