/*
 * Binds each list element, cast to ScreenDoctorImpl, into an item_screen_view row. The image URL
 * goes through the base adapter's initImg into the head icon, and the name goes into the text
 * view.
 */
package hz.com.xd.android.zyzj.activity.inquiry.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;

import java.util.List;

public class ScreendDoctorAdapter extends MyBaseAdapterNew {
    public ScreendDoctorAdapter(Context context, List list) {
        super(context, list);
    }
    public int setItemId() {
        return R.layout.item_screen_view;
    }
    public void getView(int position, BaseViewHodler holder) {
        // Every element of the list must implement ScreenDoctorImpl, or this cast throws
        // ClassCastException.
        ScreenDoctorImpl bean = (ScreenDoctorImpl) list.get(position);
        ImageView iv_headIcon = (ImageView) holder.getView(R.id.iv_headIcon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        initImg(bean.getIImageUrl(),iv_headIcon);
        tv_name.setText(bean.getIName());
    }
}
