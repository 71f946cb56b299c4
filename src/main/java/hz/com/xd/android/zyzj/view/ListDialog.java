/*
 * Shows a titled dialog that holds either a caller-supplied list or, when the adapter has no rows,
 * a message view. setAdapter, _setTitle and setItemOnClickListener only store values that init
 * applies in onCreate on the first show(), so they must be called before that.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class ListDialog extends Dialog {
    private ListView lv_content;
    private BaseAdapter adaptet;
    private AdapterView.OnItemClickListener listener;
    private TextView tv_diaoTitle, tv_msg;
    /**
     * True when the adapter had at least one row at the moment setAdapter was called; rows added
     * later do not change which view is shown.
     */
    private boolean isBo = false;
    private String title;

    public ListDialog(Context context) {
        super(context, R.style.MyDialog_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog);
        init();
    }


    private void init() {
        lv_content = (ListView) findViewById(R.id.lv_content);
        tv_diaoTitle = (TextView) findViewById(R.id.tv_diaoTitle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        try {
            lv_content.setAdapter(adaptet);
            lv_content.setOnItemClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title != null) {
            tv_diaoTitle.setText(title);
        }
        // Exactly one of the message and the list is visible; with no adapter set, isBo stays
        // false and the message is shown.
        if (isBo) {
            tv_msg.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
        }
    }

    public void setAdapter(BaseAdapter adaptet) {
        this.adaptet = adaptet;
        // getCount is read once here, so an adapter with 0 rows selects the message view and one
        // with 3 rows selects the list.
        if (adaptet.getCount() <= 0) {
            isBo = false;
        } else {
            isBo = true;
        }

    }

    public void _setTitle(String title) {
        this.title = title;
    }

    public void setItemOnClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

}
