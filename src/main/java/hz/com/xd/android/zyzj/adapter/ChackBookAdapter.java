/*
 * Shows BookListModel.BookItem records as rows with a check mark, name, date, a value derived from
 * the id card and the self-described condition, plus edit and view buttons. getView binds each row
 * through a cached holder. setListener wires both buttons to one listener that dispatches on view
 * id, opening the edit screen with the whole item or the view screen with only its id. getList
 * returns the backing list itself, not a copy, so changes to its isChack flags appear after the
 * next redraw.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsEditActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.List;

public class ChackBookAdapter<T> extends MyBaseAdapter<T> {

    /**
     * Context and list are handed to the base class through setData instead of being assigned
     * here.
     */
    public ChackBookAdapter(Context context, List<T> list) {
        super();
        super.setData(context, list);
    }

    @Override
    public void addData(List<T> list) {
        // Needs a non-null backing list; the new items go after the existing ones and the rows are
        // redrawn.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        if (convertView == null) {
            hodler = new Hodler();
            convertView = View.inflate(context, R.layout.chack_book_item, null);
            hodler.iv_chack = (ImageView) convertView.findViewById(R.id.iv_chack);
            hodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            hodler.tv_nameOld = (TextView) convertView.findViewById(R.id.tv_nameOld);
            hodler.tv_zz = (TextView) convertView.findViewById(R.id.tv_zz);
            hodler.tv_bad = (TextView) convertView.findViewById(R.id.tv_bad);
            hodler.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            hodler.tv_seek = (TextView) convertView.findViewById(R.id.tv_seek);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        final BookListModel.BookItem bi = (BookListModel.BookItem) list.get(position);
        // Only 0 shows the unchecked image; any other value, for example 2, shows quan_yes.
        if (bi.isChack == 0) {
            hodler.iv_chack.setImageDrawable(context.getResources().getDrawable(R.drawable.quan_no));
        } else {
            hodler.iv_chack.setImageDrawable(context.getResources().getDrawable(R.drawable.quan_yes));
        }
        hodler.tv_type.setText(bi.name);
        hodler.tv_date.setText(BaseTime._getFormalymh(bi.create_time));
        // The row shows what MyUitl.getIdCarXX derives from id_card, not the field itself.
        hodler.tv_nameOld.setText(MyUitl.getIdCarXX(bi.id_card));
        // String concatenation turns a null symptom into the text "null" after the label.
        hodler.tv_zz.setText("自述病情：" + bi.symptom);
        setListener(bi, hodler.tv_edit, hodler.tv_seek);
        return convertView;
    }


    public List<T> getList() {
        return list;
    }

    /**
     * Every view passed gets the same listener; only the ids tv_edit and tv_seek act, other ids do
     * nothing, and passing no views attaches nothing.
     */
    public void setListener(final BookListModel.BookItem bi, View... views) {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit:
                        // Edit receives the whole item, while the view screen below gets only its
                        // id.
                        BookDetailsEditActivity.newIntent(context, bi);
                        break;

                    case R.id.tv_seek:
                        BookDetailsSeekActivity.newIntent(context, bi.id);
                        break;

                }
            }
        };

        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Row views looked up once per inflated row and kept in its tag.
     */
    private class Hodler {
        public ImageView iv_chack;
        public TextView tv_type;
        public TextView tv_date;
        public TextView tv_nameOld;
        public TextView tv_zz;
        public TextView tv_bad;
        public TextView tv_edit;
        public TextView tv_seek;
    }
}
