/*
 * Lists the user's record books page by page and deletes them on request. getList sends the offset
 * held in page, with a fixed count of 20, under action code 16. success replaces the adapter when
 * page is 0 and appends otherwise, and a failed load steps page back by one page. A deletion is
 * chosen through the adapter's menu listener and sent as action 32; its success resets page to 0
 * and reloads, so the list is rebuilt from the server. The top-right button opens the add screen.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.fragment.NotHintFragment;
import hz.com.xd.android.zyzj.adapter.MyBookAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.view.DialogListView;

import java.util.HashMap;

/**
 * 我的就诊人
 */
public class MyBookListActivity extends BaseActivity {
    private PullToRefreshListView lv_content;
    private MyBookAdapter mAdapter;
    /**
     * Offset of the next request in items, not a page index: 0, 20, 40 and so on.
     */
    private int page = 0;
    /**
     * Empty-state fragment, added into fl_content when a load returns no rows.
     */
    private NotHintFragment mNotHintFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_book_activity);
        setTitle("患者信息");
        setLeftImage();
        setRButton(R.drawable.add);
        init();
        setLinstener();
        // The first load passes true as login, while pull refreshes pass false.
        getList(true);
        // Posts -921 on the default EventBus to whichever subscribers handle that value.
        EventBus.getDefault().post(-921);

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        page = 0;
        getList(true);
    }

    private void init() {
        mNotHintFragment = new NotHintFragment();
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
    }

    private void setLinstener() {
        lv_content
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        page = 0;
                        getList(false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Advances the offset by one page before the request; failure undoes this
                        // if the load fails.
                        page = page + 20;
                        getList(false);

                    }
                });

    }

    @Override
    protected void onRButtonClick() {
        super.onRButtonClick();
        Intent intent = new Intent(this, BookDetailsAddActivity.class);
        startActivity(intent);
    }


    private void getList(boolean login) {
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        String token = MySharedPreferences.getInstance().getToken(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("start", page);
        map.put("count", 20);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);
        ControllerActivity
                .getInstance()
                .addCommand(
                        2,
                        16,
                        "https://api.example/medical_app/patient/mymedicalrecordbook.do",
                        map, false, login);

    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            BookListModel blm = JsonUtils.parseJson2Obj(data.toString(), BookListModel.class);
            if (blm != null && blm.rows != null) {
                // isAdded keeps later empty responses from adding the fragment a second time.
                if (blm.rows.size() == 0 && !mNotHintFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mNotHintFragment).commit();
                    mNotHintFragment.setText("您暂添加病历本,请在右上角添加");
                }
                // An offset of 0 means a fresh first page, so a new adapter replaces any old one
                // and is reattached. The menu listener must be set on every new adapter, or
                // deletion stops working.
                if (page == 0) {
                    mAdapter = new MyBookAdapter(this, blm.rows);
                    mAdapter.setListener(listener);
                    lv_content.setAdapter(mAdapter);
                    lv_content.onRefreshComplete();
                    // BOTH turns pull-up back on after an earlier short page had switched it off.
                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    lv_content.onRefreshComplete();
                    mAdapter.addData(blm.rows);
                }
                // A page with fewer than 20 rows is taken as the last one, so only pull-down stays
                // enabled. For example, 13 rows at offset 40 stop further loading.
                if (blm.rows.size() < 20) {
                    lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

            }
        } else if (action == 32) {
            page = 0;
            getList(false);
        }

    }

    @Override
    public void failure(int action, Object exception) {
        // Only load failures are handled. The offset is rolled back by 20 but never below 0, so
        // the next pull-up retries the same page; failures of action 32 are ignored.
        if (action == 16) {
            lv_content.onRefreshComplete();
            if (page > 0) {
                page = page - 20;
            }
        }
    }

    /**
     * Handles the item menu. The map carries the chosen option under "id" and the book under
     * "itemData".
     */
    DialogListView.OnMClickListener listener = new DialogListView.OnMClickListener() {

        @Override
        public void onClic(int id, HashMap<String, Object> map) {
            int index = (Integer) map.get("id");
            // Option 0 is deletion; other options do nothing here.
            if (index == 0) {
                BookListModel.BookItem bi = (BookListModel.BookItem) map.get("itemData");
                int user_id = MySharedPreferences.getInstance().getUserData(MyBookListActivity.this).user_id;
                String token = MySharedPreferences.getInstance().getToken(MyBookListActivity.this);
                HashMap<String, Object> m = new HashMap<String, Object>();
                m.put("user_id", user_id);
                m.put("id", bi.id);
                m.put("token", token);
                m.put("os", 2);
                String phone = MySharedPreferences.getInstance().getUserData(MyBookListActivity.this).reg_phone;
                m.put("reg_phone", phone);
                // Sent with login set to true, unlike the pull-refresh reloads.
                ControllerActivity
                        .getInstance()
                        .addCommand(
                                2,
                                32,
                                "https://api.example/medical_app/patient/delmedicalrecordbook.do",
                                m, false, true);

            }
        }
    };

}
