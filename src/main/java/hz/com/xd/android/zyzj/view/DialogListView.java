/*
 * Shows a list of named items in a dialog sized to the screen width less 100dp, and reports which
 * item was tapped. The view is built in the constructor, so setData and setListener can be chained
 * right after construction and before show(). setData fills ListAdapter, which shows each item's
 * getName(). A tap puts the item and its position into a map, passes the map and the caller's id
 * to OnMClickListener, then closes the dialog. An empty or null list shows a toast and makes the
 * first onCreate close the dialog again after 500 ms.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DialogListView<T extends DialogListView.GetBeanDao> extends Dialog {
    private Context context;
    private ListAdapter mListAdapter;
    private ListView lv_content;
    private OnMClickListener mOnMClickListener;
    //默认为-1
    private int id = -1;
    /**
     * Set by setData on empty input and read in onCreate, which Android runs on the first show(),
     * so the flag only takes effect when setData is called before that show.
     */
    private boolean isDismiss = false;

    public DialogListView(Context context) {
        super(context, R.style.mDialog);
        this.context = context;
        init();
    }

    /**
     * Runs from the constructor, so the views exist before any setter is called; the width is
     * taken from the display metrics at that moment.
     */
    private void init() {
        setContentView(R.layout.dialog_list_view);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric); //取得屏幕尺寸
        //设置的宽为屏幕-100dp
        lp.width = metric.widthPixels - AndroidUtil.dip2px(context, 100);
        this.getWindow().setAttributes(lp);
        lv_content = (ListView) findViewById(R.id.lv_content);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The map has two keys: "data" is the adapter's item at the tapped row and "id" is
                // the row position, so tapping the third row gives id 2.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("data", parent.getAdapter().getItem(position));
                map.put("id", position);
                if (mOnMClickListener != null) {
                    mOnMClickListener.onClic(DialogListView.this.id, map);
                }
                // Dismisses after every tap, whether or not a listener is set.
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDismiss) {
            isDismiss = false;
            // Posting 500 ms later lets the dialog appear with the toast and then close, rather
            // than being dismissed inside its own creation.
            MyApplication.uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    public DialogListView setData(List<T> list) {
        if (list == null || list.size() == 0) {
            ToastUtil.show(context, "暂无数据");
            isDismiss = true;
        }

        // The adapter is built even for an empty list, so the dialog shows no rows during the 500
        // ms before it closes.
        mListAdapter = new ListAdapter(context, list);
        lv_content.setAdapter(mListAdapter);
        return this;
    }

    public DialogListView setListener(OnMClickListener mOnMClickListener) {
        this.mOnMClickListener = mOnMClickListener;
        return this;
    }

    public DialogListView setListener(OnMClickListener mOnMClickListener, int id) {
        this.mOnMClickListener = mOnMClickListener;
        this.id = id;
        return this;
    }


    public static interface OnMClickListener {
        public void onClic(int id, HashMap<String, Object> map);
    }

    /**
     * Contract for the dialog's items: getName supplies the row text, and getType is not read in
     * this file.
     */
    public static interface GetBeanDao {
        public Object getType();

        public String getName();
    }

    public static class ListAdapter extends MyBaseAdapterNew {

        public ListAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int setItemId() {
            return R.layout.item_list_dialog;
        }

        @Override
        public void getView(int position, BaseViewHodler holder) {
            // Every item must implement GetBeanDao or this cast fails; the + "" turns a null name
            // into the text "null".
            GetBeanDao gb = (GetBeanDao) list.get(position);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            tv_content.setText(gb.getName() + "");
        }

    }
}
