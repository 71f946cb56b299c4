/*
 * Shows a list of ViewModel entries in a non-scrolling grid inside a title-less dialog and reports
 * the tapped position. The list reference is taken in the constructor, but the views and the
 * GridDialogAdapter are created only in onCreate on the first show. The click listener field is
 * read at tap time, so setOnItemClickList works whether it is called before or after show.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.GridDialogAdapter;
import hz.com.xd.android.zyzj.model.ViewModel;

import java.util.List;

public class GridDialog extends Dialog {
    private Context context;
    private List<ViewModel> list;
    private GridDialogAdapter mAdapter;
    private NoScrollGridView ngv_content;
    private OnItemClickList onItemClickList = null;

    public void setOnItemClickList(OnItemClickList onItemClickList) {
        this.onItemClickList = onItemClickList;
    }

    public GridDialog(Context context, List<ViewModel> list) {
        super(context);
        this.list = list;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and setContentView has to run
        // before init looks up the grid.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grid_dialog);
        init();
        setData();
    }

    private void init() {
        ngv_content = (NoScrollGridView) findViewById(R.id.ngv_content);
        ngv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is reported and the dialog stays open, so closing it is up to
                // the listener.
                if (onItemClickList != null)
                    onItemClickList.onClick(position);
            }
        });
    }

    private void setData() {
        mAdapter = new GridDialogAdapter(context, list);
        ngv_content.setAdapter(mAdapter);
    }

    public static interface OnItemClickList {
        public void onClick(int position);
    }
}
