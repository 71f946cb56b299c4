/*
 * Shows a scrollable list built from one BookDetailsModel: newIntent stores the model under the
 * "data" extra and starts the screen, init reads it back, and initView passes its rows and the
 * whole model to a HistoryRecordAdapter bound to the list.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.HistoryRecordAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.BookDetailsModel;

public class HistoryRecordListActivity extends BaseViewActivity {


    private ListView lv_content;
    private HistoryRecordAdapter mHistoryRecordAdapter;
    private BookDetailsModel bdm;

    /**
     * The "data" key must match the one read in init.
     */
    public static void newIntent(Context context, BookDetailsModel bdm) {
        Intent intent = new Intent(context, HistoryRecordListActivity.class);
        intent.putExtra("data", bdm);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history_record_list;

    }

    @Override
    protected void init(View view) {
        setTitle("往期治疗");
        setLeftImage();
        // Must run before initView, which reads bdm; getExtras() returns null unless an extra was
        // put, so launch through newIntent.
        bdm = (BookDetailsModel) getIntent().getExtras().get("data");
        initView();
    }

    private void initView() {
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        mHistoryRecordAdapter = new HistoryRecordAdapter(context, bdm.rows);
        mHistoryRecordAdapter.setData(bdm);
        lv_content.setAdapter(mHistoryRecordAdapter);
    }

    /**
     * Both callbacks are empty, so any result delivered here is ignored.
     */
    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {

    }
}
