/*
 * Lists BookDetailsModel.OldData entries with an avatar, a name, a date and a diagnosis. As its
 * own item-click listener, it opens BookResuitActivity for the tapped entry. The bid given at
 * construction is sent along with each entry's id and type, so every screen opened from this
 * adapter gets the same bid and the chosen entry.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookResuitActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class EditBookAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<BookDetailsModel.OldData> list;
    private int bid;

    /**
     * The context must be a BaseActivity for image loading and must be able to start activities;
     * bid is fixed for the adapter's lifetime.
     */
    public EditBookAdapter(Context context, List<BookDetailsModel.OldData> list, int bid) {
        this.context = context;
        this.list = list;
        this.bid = bid;
    }

    @Override
    public int getCount() {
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
        Hodler holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.edit_book_item, null);
            holder = new Hodler();
            holder.iv_haed = (CircleImageView) convertView.findViewById(R.id.iv_haed);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Hodler) convertView.getTag();
        }

        BookDetailsModel.OldData od = list.get(position);
        ((BaseActivity) context).initImg(od.head, holder.iv_haed);
        holder.tv_name.setText(od.name);
        holder.tv_date.setText(BaseTime._getFormalymh(od.create_time));
        // A null or empty diagnosis shows the placeholder "无"; whitespace-only text is shown as it
        // is.
        if (od.diagnosis_result == null || od.diagnosis_result.equals("")) {
            holder.tv_content.setText("无");
        } else {
            holder.tv_content.setText(od.diagnosis_result);
        }

        return convertView;
    }

    private class Hodler {
        public CircleImageView iv_haed;
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list directly with no offset; a position outside it throws
        // IndexOutOfBoundsException.
        BookDetailsModel.OldData od = list.get(position);
        Intent intent = new Intent(context, BookResuitActivity.class);
        // The target screen reads the keys "bid", "id" and "type".
        intent.putExtra("bid", bid);
        intent.putExtra("id", od.id);
        intent.putExtra("type", od.type);
        context.startActivity(intent);
    }

}
