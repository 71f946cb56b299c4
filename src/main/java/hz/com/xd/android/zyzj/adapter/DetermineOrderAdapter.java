/*
 * Read-only list of an order's drugs, each row showing a drug's name and weight as text. It has no
 * click handling, and rows are reused through a holder kept in each view's tag.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;

import java.util.ArrayList;

public class DetermineOrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderModel.Drug> list;

    public DetermineOrderAdapter(Context context, ArrayList<OrderModel.Drug> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not drug identifiers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_a_prescription2,
                    null);
            hodler = new Hodler();
            hodler.tv_drugName = (TextView) convertView.findViewById(R.id.tv_drugName);
            hodler.tv_weight2 = (TextView) convertView.findViewById(R.id.tv_weight2);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        OrderModel.Drug bean = list.get(position);
        // Appending "" makes text from any field type, so a numeric weight shows as digits instead
        // of going to setText(int), which expects a resource id; a null name shows as "null".
        hodler.tv_drugName.setText(bean.name + "");
        hodler.tv_weight2.setText(bean.weight + "");

        return convertView;
    }

    /**
     * Row views looked up once per inflated row; iv_delete is never assigned here.
     */
    private class Hodler {
        public ImageView iv_delete;
        public TextView tv_drugName;
        public TextView tv_weight2;
    }

}
