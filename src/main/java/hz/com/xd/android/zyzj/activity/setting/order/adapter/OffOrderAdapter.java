/*
 * Shows a single-choice list of OffOrderImpl items, each with a name and a yes/no icon driven by
 * getISelect. The adapter is also meant to be the list's item-click listener. A click marks every
 * entry whose id matches the clicked item as selected and clears all others. It then redraws the
 * list so the icons follow the new flags.
 */
package hz.com.xd.android.zyzj.activity.setting.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;

import java.util.List;

public class OffOrderAdapter extends MyBaseAdapterNew<OffOrderImpl> implements AdapterView.OnItemClickListener {

    public OffOrderAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int setItemId() {
        return R.layout.item_off_order;
    }

    @Override
    public void getView(int position, BaseViewHodler holder) {
        OffOrderImpl bean = (OffOrderImpl) list.get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        tv_name.setText(bean.getIName() + "");
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);

        // Only the value 1 counts as selected. Every other value shows the "no" drawable.
        if (bean.getISelect() == 1) {
            iv_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.yes));
        } else {
            iv_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked bean is read through the parent's adapter at the given position, not from
        // this list directly.
        OffOrderImpl bean = (OffOrderImpl) ((Adapter) parent.getAdapter()).getItem(position);
        // Selection is by id, not by position. Entries that share the clicked id all become
        // selected, so duplicates can leave several rows checked.
        for (int i = 0; i < list.size(); i++) {
            OffOrderImpl b = (OffOrderImpl) list.get(i);
            if (bean.getIId() == b.getIId()) {
                b.setISelect(1);
            } else {
                b.setISelect(0);
            }
        }
        // Redraws the rows so each icon reflects the flags just rewritten.
        notifyDataSetChanged();

    }
}
