/*
 * Lets the user pick one medical record book and returns it to the calling screen. Rows load 20 at
 * a time through `ControllerActivity` action 16. `success` either builds a new adapter for the
 * first page or appends rows for later ones. Rows whose id matches the "id" extra start out
 * checked, and tapping a row makes it the only checked one. The OK button returns the first
 * checked row under "bookItem".
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsAddActivity;
import hz.com.xd.android.zyzj.adapter.ChackBookAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;

import java.util.HashMap;
import java.util.List;

public class ChackBookActivity extends BaseActivity{
    private PullToRefreshListView lv_content;
    /**
     * Row offset sent as "start", stepping by 20: 0, 20, 40 and so on.
     */
    private int page = 0;
    private ChackBookAdapter<BookListModel.BookItem> mAdapter;
    private Button bt_ok;
    /**
     * Id of the book to pre-check; it stays 0 when the intent has no extras and becomes -1 when
     * extras lack "id".
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chack_book_activity);
        setLeftImage();
        setTitle("请选择患者信息");
        setRButton(R.drawable.add);
        if (getIntent().getExtras()!=null)
            id=getIntent().getExtras().getInt("id",-1);
        init();
        setListener();
        getList(true);
    }

    private void init(){
        lv_content= (PullToRefreshListView) findViewById(R.id.lv_content);
        bt_ok= (Button) findViewById(R.id.bt_ok);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A plain refresh goes back to the first page, which replaces the adapter in `success`.
        page = 0;
        getList(true);
    }

    private void setListener(){
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.bt_ok:
                        // No adapter exists until the first successful load, so OK does nothing
                        // before then.
                        if (mAdapter == null) break;
                        List<BookListModel.BookItem> list= mAdapter.getList();
                        // Returns the first checked row with result code 0 and finishes; if no row
                        // is checked, the screen stays open.
                        for (BookListModel.BookItem bi:list){
                            if (bi.isChack==1){
                                Intent intent=new Intent();
                                intent.putExtra("bookItem",bi);
                                setResult(0,intent);
                                finish();
                            }
                        }
                        break;
                }
            }
        };
        bt_ok.setOnClickListener(listener);

        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 0;
                getList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Loading more advances the offset, for example from 20 to 40; `failure` undoes
                // this step.
                page += 20;
                getList(false);
            }
        });

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               List<BookListModel.BookItem> list= mAdapter.getList();
                for (int i=0;i<list.size();i++){
                    list.get(i).isChack=0;
                    // The tap position is one ahead of the list index, so tapping position 3
                    // checks row 2 and clears all others.
                    if (position-1==i){
                        list.get(i).isChack=1;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getList(boolean login) {
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        String token = MySharedPreferences.getInstance().getToken(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        // Each request asks for `count` 20 rows starting at the current `page` offset.
        map.put("start", page);
        map.put("count", 20);
        map.put("token", token);
        map.put("os", 2);
        String phone=MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone",phone);
        ControllerActivity.getInstance().addCommand(2, 16, "https://api.example/medical_app/patient/mymedicalrecordbook.do", map, false, login);
    }

    @Override
    protected void onRButtonClick() {
        super.onRButtonClick();
        Intent intent = new Intent(this, BookDetailsAddActivity.class);
        startActivity(intent);
    }

    @Override
    public void failure(int action, Object exception) {
        if (action == 16) {
            lv_content.onRefreshComplete();
            // Rolls the offset back so the next pull-up asks for the same page again; the first
            // page stays at 0.
            if (page > 0) page -= 20;
        }
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            BookListModel blm = JsonUtils.parseJson2Obj(data.toString(), BookListModel.class);
            // The pre-selection is applied to the fresh rows before they reach the adapter.
            setChack(blm);
            // The first page replaces any existing adapter and re-enables pulling from both ends.
            if (page == 0){
                mAdapter = new ChackBookAdapter<>(this, blm.rows);
                lv_content.setAdapter(mAdapter);
                lv_content.onRefreshComplete();
                lv_content.setMode(PullToRefreshBase.Mode.BOTH);
            }else{
                lv_content.onRefreshComplete();
                mAdapter.addData(blm.rows);
            }
            // A short page marks the end of the data, for example 13 rows, so pull-up is turned
            // off and only pull-down remains.
            if (blm.rows.size() < 20) {
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Only sets matching rows to checked; rows that do not match keep whatever flag they arrived
     * with.
     */
    private void setChack(BookListModel blm){
        for (int i=0;i<blm.rows.size();i++){
            if (blm.rows.get(i).id==id){
                blm.rows.get(i).isChack=1;
            }
        }
    }
}
