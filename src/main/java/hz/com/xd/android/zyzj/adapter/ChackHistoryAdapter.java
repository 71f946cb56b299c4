/*
 * Lists BookItem records with a title, a month-formatted date, a name, symptoms and habits, and
 * keeps at most one row marked. When the adapter is the list's item-click listener, onItemClick
 * sets isChack to 1 on at most one item and 0 on all the others. It then calls
 * notifyDataSetChanged so getView redraws each mark as quan_yes or quan_no from those flags.
 * addData appends further pages to the same list.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class ChackHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<BookListModel.BookItem> list;

    /**
     * The list is kept by reference; a null list makes getCount report 0, but addData and
     * onItemClick would throw.
     */
    public ChackHistoryAdapter(Context context, List<BookListModel.BookItem> list) {
        this.context = context;
        this.list = list;
    }

    public void addData(List<BookListModel.BookItem> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be in range, or list.get throws.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chak_history_item, null);
            hodler = new Hodler();
            hodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            hodler.tv_nameOld = (TextView) convertView.findViewById(R.id.tv_nameOld);
            hodler.tv_zz = (TextView) convertView.findViewById(R.id.tv_zz);
            hodler.tv_bad = (TextView) convertView.findViewById(R.id.tv_bad);
            hodler.iv_chack = (ImageView) convertView.findViewById(R.id.iv_chack);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        BookListModel.BookItem bi = list.get(position);
        hodler.tv_type.setText(bi.title);
        hodler.tv_date.setText(BaseTime._getFormalM(bi.create_time));
        hodler.tv_nameOld.setText(bi.getName());
        hodler.tv_zz.setText("自述症状：" + bi.symptom);
        hodler.tv_bad.setText("不良嗜好：" + bi.bad_habits);
        // A flag other than 0 or 1 sets no image, so a recycled row keeps the mark of the item it
        // showed before.
        if (bi.isChack == 0) {
            hodler.iv_chack.setImageResource(R.drawable.quan_no);
        } else if (bi.isChack == 1) {
            hodler.iv_chack.setImageResource(R.drawable.quan_yes);
        }
        return convertView;
    }

    private class Hodler {
        public ImageView iv_chack;
        public TextView tv_type;
        public TextView tv_date;
        public TextView tv_nameOld;
        public TextView tv_zz;
        public TextView tv_bad;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one. Example: tapping position 3 marks index 2
        // and clears the rest; tapping position 0 matches no index, so every item gets 0.
        for (int i = 0; i < list.size(); i++) {
            if ((position - 1) == i) {
                list.get(i).isChack = 1;
            } else {
                list.get(i).isChack = 0;
            }
        }
        // Redraws all rows so the old mark disappears and the new one appears.
        notifyDataSetChanged();
    }

}
