/*
 * Lists doctors as seek_list_item rows with photo, name, title, workplace, specialty, fee and
 * number of patients seen, and opens the doctor's detail screen on tap. getView reuses each row's
 * Hodler from its tag and hands the item to setData, which fills every field. addData appends a
 * page to the held list and refreshes.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.DoctorDetailsActivtiy;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.Doctor;

import java.util.List;

public class SeekListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    private List<Doctor> list;
    private Context context;

    public SeekListAdapter(Context context, List<Doctor> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Mutates the list passed to the constructor, so that list must be non-null before more data
     * can be added.
     */
    public void addData(List<Doctor> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
    public View getView(int position, View contentView, ViewGroup parent) {
        Hodler hodler = null;
        if(contentView == null) {
            contentView = View.inflate(context, R.layout.seek_list_item, null);
            hodler = new Hodler();
            hodler.iv_itmehead = (ImageView) contentView.findViewById(R.id.iv_itmehead);
            hodler.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            hodler.tv_post = (TextView) contentView.findViewById(R.id.tv_post);
            hodler.tv_addres = (TextView) contentView.findViewById(R.id.tv_addres);
            hodler.tv_long = (TextView) contentView.findViewById(R.id.tv_long);
            hodler.tv_money = (TextView) contentView.findViewById(R.id.tv_money);
            hodler.tv_num = (TextView) contentView.findViewById(R.id.tv_num);
            contentView.setTag(hodler);
        }else {
            hodler = (Hodler) contentView.getTag();
        }
        Doctor dr = list.get(position);
        setData(dr,hodler);
        return contentView;
    }

    /**
     * Fills one row from a doctor; the context must be a BaseActivity because the photo is loaded
     * through its initImg, otherwise the cast fails.
     */
    private void setData(Doctor dr, Hodler hodler) {
        ((BaseActivity)context).initImg(dr.head,hodler.iv_itmehead);
        hodler.tv_name.setText(dr.name);
        // A missing specialty shows as 未知.
        hodler.tv_long.setText("擅长：" + (dr.be_good_at == null ? "未知" : dr.be_good_at));
        hodler.tv_post.setText("(" + dr.positional_title + ")");
        // A missing consulting room is left out, but a null hospital or department would print as
        // the word null through string concatenation.
        hodler.tv_addres.setText(dr.hospital + " " + dr.dept_name + " " + (dr.consulting_room == null ? "" : dr.consulting_room));
        // Html.fromHtml renders only the fee amount in red, between its label and unit.
        hodler.tv_money.setText(Html.fromHtml("诊金: <font color=\"red\">" + dr.fee + "</font>" + "元"));
        hodler.tv_num.setText("接诊量：" + dr.amount + "人");
    }

    private class Hodler{

        /**头像**/
        public ImageView iv_itmehead;
        /**姓名**/
        public TextView tv_name;
        /**职位**/
        public TextView tv_post;
        /**地点**/
        public TextView tv_addres;
        /**擅长**/
        public TextView tv_long;
        /**钱**/
        public TextView tv_money;
        /**接诊量**/
        public TextView tv_num;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(context,DoctorDetailsActivtiy.class);
        // As in the record list, the tap position is shifted by one, so the first doctor is at
        // ListView position 1 and the list must hold one row before the items.
        intent.putExtra("id", list.get(position - 1).id);
        context.startActivity(intent);
    }

}
