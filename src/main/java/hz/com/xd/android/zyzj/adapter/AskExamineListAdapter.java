package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.message.SystemMessageListActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.SqliteLinsten;
import hz.com.xd.android.zyzj.model.RecordAllModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

/**
 * Lists doctor conversations under one fixed system message row at position 0; item i of the list
 * is shown at position i + 1.
 */
public class AskExamineListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private List<RecordAllModel.RecordItem> list;
    private Context context;

    public AskExamineListAdapter(Context context, List<RecordAllModel.RecordItem> list) {
        this.list = list;
        this.context = context;
    }

    public void addData(List<RecordAllModel.RecordItem> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    // the first row is the system message entry
    @Override
    public int getCount() {
        // The system row is always counted, so an empty or null list still yields one row.
        return list == null ? 1 : (list.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the system row and for positions past the end, so the click handler can
        // bail out on null.
        return (position == 0 || position == 0 || position > list.size()) ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ask_examine_list_item, null);
            hodler = new Hodler();
            hodler.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.tv_addres = (TextView) convertView.findViewById(R.id.tv_addres);
            hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            hodler.tv_ms = (TextView) convertView.findViewById(R.id.tv_ms);
            hodler.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            hodler.tv_malu = (TextView) convertView.findViewById(R.id.tv_malu);
            hodler.rl_system_msg = (RelativeLayout) convertView.findViewById(R.id.rl_system_msg);
            hodler.rl_im_msg = (RelativeLayout) convertView.findViewById(R.id.rl_im_msg);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        if (position == 0) {
            hodler.rl_im_msg.setVisibility(View.GONE);
            hodler.rl_system_msg.setVisibility(View.VISIBLE);
        } else {
            hodler.rl_im_msg.setVisibility(View.VISIBLE);
            hodler.rl_system_msg.setVisibility(View.GONE);
            RecordAllModel.RecordItem ri = list.get(position - 1);
            // The head image is loaded only the first time a row view is created; a recycled row
            // keeps the tag "aa" and so keeps the previous item's picture.
            if (hodler.iv_head.getTag() == null) {
                ((BaseActivity) context).initImg(ri.head, hodler.iv_head);
                hodler.iv_head.setTag("aa");
            }
            hodler.tv_name.setText(ri.doctor);
            hodler.tv_addres.setText(ri.hospital);
            hodler.tv_date.setText(BaseTime._getFormalM(ri.create_time));
            if (ri.dataModel != null)
                hodler.tv_ms.setText(ri.dataModel.content);
            // A read value of 99 marks an unread message and shows the "new" badge; other values
            // hide it.
            if (ri.dataModel != null && ri.dataModel.read == 99) {
                hodler.tv_new.setVisibility(View.VISIBLE);
            } else {
                hodler.tv_new.setVisibility(View.GONE);
            }

            // An ask_status of 1 shows the busy marker, and a click on such a row also shows the
            // busy toast.
            if (ri.ask_status == 1) {
                hodler.tv_malu.setVisibility(View.VISIBLE);
            } else {
                hodler.tv_malu.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class Hodler {
        public ImageView iv_head;
        public TextView tv_name;
        public TextView tv_addres;
        public TextView tv_date;
        public TextView tv_ms;
        public TextView tv_new;
        public TextView tv_malu;
        public RelativeLayout rl_system_msg;
        public RelativeLayout rl_im_msg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The click compares against position 1, not 0, so the system row is taken to be at index
        // 1 of the parent. That holds when the parent list view has one header row.
        if (position == 1) {
            Intent intent = new Intent(context, SystemMessageListActivity.class);
            context.startActivity(intent);
            return;
        }

        // The item is looked up through the parent's adapter, which accounts for any header offset
        // before getItem is called here.
        RecordAllModel.RecordItem ri = (RecordAllModel.RecordItem) parent.getAdapter().getItem(position);
        if (ri == null)
            return;

        if (ri.ask_status == 1) {
            ((BaseActivity) context)._showToast("医生正忙碌,无法及时回复");
        }

        // Marking the message read and opening the chat share one try block, so a failure in
        // either is only logged.
        try {
            SqliteLinsten.DataModel dm = ri.dataModel;
            if (dm != null) {
                // read is set to 0 before the record is written back, which clears the "new" badge
                // on the next bind.
                dm.read = 0;
                SqliteLinsten.getInstance(context).mQuery(dm);
            }
            ((BaseActivity) context).showIM(ri.rong_user_id + "", ri.doctor, ri.doctor_id + "", ri.id + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
