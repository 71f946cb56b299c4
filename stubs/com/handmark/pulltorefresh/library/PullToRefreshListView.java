// Stand-in for Android-PullToRefresh's list (com.handmark.pulltorefresh.library.PullToRefreshListView): a plain
// ListView with one header row (so item positions count from 1, as with the library's loading header) and a
// footer row; they show a "refreshing" line while a pull is being served.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The header and footer are plain text rows that show only while a refresh runs. In the library,
 * the loading layouts follow the finger during a pull, with a label and an image.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView headerText;
    private TextView footerText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        headerText = loadingText(context, "正在刷新…");
        footerText = loadingText(context, "正在加载…");
        list.addHeaderView(frame(context, headerText), null, false);
        list.addFooterView(frame(context, footerText), null, false);
        return list;
    }

    private static TextView loadingText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(0, 24, 0, 24);
        view.setGravity(android.view.Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private static FrameLayout frame(Context context, View child) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int last = list.getChildCount() - 1;
        return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight());
    }

    @Override
    protected void showRefreshing(boolean fromStart, boolean show) {
        (fromStart ? headerText : footerText).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
