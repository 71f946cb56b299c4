/*
 * Lists GetDrugItem entries with a name, a kind label and a unit price, where the unit follows the
 * item's type. Type 1 is labelled 中药 and priced per gram, and type 2 is labelled 中成药 and priced
 * per box.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.GetDrugModel;

import java.util.List;

public class ListDiaAdapter extends BaseAdapter {
    private Context context;
    private List<GetDrugModel.GetDrugItem> list;

    public ListDiaAdapter(Context context, List<GetDrugModel.GetDrugItem> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hodler hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_dia_item, null);
            hodler = new Hodler();
            hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.tv_money = (TextView) convertView.findViewById(R.id.tv_duryMoney);
            hodler.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        GetDrugModel.GetDrugItem gdi = list.get(position);
        // Example: type 2 with price 12 shows "中成药：" and "12元/盒". Any type other than 1 or 2 sets
        // no text, so a recycled row keeps the previous item's values and a new row keeps the
        // layout's defaults.
        if (gdi.type == 1) {
            hodler.tv_name.setText(gdi.name);
            hodler.tv_status.setText("中药：");
            hodler.tv_money.setText(gdi.price + "元/g");
        } else if (gdi.type == 2) {
            hodler.tv_name.setText(gdi.name);
            hodler.tv_status.setText("中成药：");
            hodler.tv_money.setText(gdi.price + "元/盒");
        }

        return convertView;
    }

    /**
     * tv_money holds the TextView with id tv_duryMoney.
     */
    private class Hodler {
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_money;
    }

}
