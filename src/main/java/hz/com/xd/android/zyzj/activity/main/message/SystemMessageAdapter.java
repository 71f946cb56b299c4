/*
 * Adapter for the system message list. It draws each message's title, its date and a marker driven
 * by the read field, and on tap opens a details screen chosen by the message's source. Rows are
 * held in the list passed in, which addData extends in place before redrawing.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.message.model.MessageModel;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

/**
 * 系统消息的适配器
 */
public class SystemMessageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<MessageModel.Msg> list;
    public SystemMessageAdapter(Context context, List<MessageModel.Msg> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, but addData needs a non-null list because it calls addAll
        // on it.
        return list == null ? 0 : list.size();
    }

    public void addData(List<MessageModel.Msg> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        // A new row is inflated and given a holder only when no view is recycled; recycled rows
        // reuse the holder kept in their tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_system_msg,null);
            hodler = new Hodler(convertView);
            convertView.setTag(hodler);
        }else{
            hodler = (Hodler) convertView.getTag();
        }
        MessageModel.Msg msg = list.get(position);
        // A read value of 0 hides the marker; any other value shows it.
        if(msg.read == 0){
            hodler.tv_new.setVisibility(View.GONE);
        }else{
            hodler.tv_new.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string shows a null title as the text null instead of
        // throwing.
        hodler.tv_name.setText(msg.title + "");
        hodler.tv_time.setText(BaseTime._getFormalymh(msg.create_time));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter at the tapped position, not from list
        // directly.
        MessageModel.Msg msg = (MessageModel.Msg) ((Adapter) parent.getAdapter()).getItem(position);
        Intent intent = null;
        // Source 0 opens the message details with its id and type, and sources 2 and 3 open the
        // visit or doctor details by item_id. Source 1 and any other value leave intent null, so
        // nothing opens.
        if(msg.source == 0){
            intent = new Intent(context,SystemMsgDetailsActivity.class);
            intent.putExtra("id",msg.id);
            intent.putExtra("type",msg.type);
        }else if(msg.source == 1){

        }else if(msg.source == 2){
            intent = new Intent(context,MyVisitDetailsNewActivity.class);
            intent.putExtra("id",msg.item_id);
        }else if(msg.source == 3){
            intent = new Intent(context,SeekDoctorDetailsNewActivity.class);
            intent.putExtra("id",msg.item_id);
        }
        if(intent != null){
            context.startActivity(intent);
        }
    }

    private class Hodler{
        public TextView tv_new;
        public TextView tv_name;
        public TextView tv_time;
        public Hodler(View v){
            tv_new = (TextView) v.findViewById(R.id.tv_new);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
        }
    }
}
