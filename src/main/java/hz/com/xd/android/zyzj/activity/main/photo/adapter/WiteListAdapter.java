/*
 * Adapter for a mixed list of OrderModel.Drug rows, where type 1 is shown by weight in grams and
 * any other type by box count. Each row shows the name, the kind and the unit price. The row's
 * listeners edit the same Drug objects held in the caller's list. The delete icon removes the drug
 * and, if setHandler was called, sends message 1. Tapping the content opens an IputDialog to
 * change the weight or amount, and notifyDataSetChanged() redraws the rows from the updated
 * objects.
 */
package hz.com.xd.android.zyzj.activity.main.photo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.view.IputDialog;

import java.util.List;

public class WiteListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderModel.Drug> list;
    /**
     * Optional: it stays null until setHandler is called, and in that case deletions send no
     * message.
     */
    private Handler handler = null;

    public WiteListAdapter(Context context, List<OrderModel.Drug> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the drug's id rather than from its position.
        return list.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wit_list, null);
            hodler = new Hodler(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }
        OrderModel.Drug d = list.get(position);
        // Type 1 uses unit 克 and the weight field, while other types use 盒 and amount; e.g. money
        // 0.5 on a type 1 drug reads 价格：0.5￥/克.
        if (d.type == 1) {
            hodler.tv_zlNmae.setText("克");
            hodler.tv_money.setText("价格："+d.money+"￥"+"/克");
            hodler.tv_type.setText("中药");
            hodler.tv_jl.setText("重量:");
            hodler.tv_name.setText(d.name);
            // A weight of 0 or less shows an empty box instead of the number; amount below is
            // handled the same way.
            if (d.weight > 0) {
                hodler.tv_zlContent.setText(d.weight + "");
            } else {
                hodler.tv_zlContent.setText("");
            }
        } else {
            hodler.tv_zlNmae.setText("盒");
            hodler.tv_money.setText("价格："+d.money+"￥"+"/盒");
            hodler.tv_type.setText("中成药");
            hodler.tv_name.setText(d.name);
            hodler.tv_jl.setText("数量:");
            if (d.amount > 0) {
                hodler.tv_zlContent.setText(d.amount + "");
            } else {
                hodler.tv_zlContent.setText("");
            }
        }
        // Listeners are attached again on every bind, so a recycled row always acts on the drug it
        // currently shows.
        setListener(hodler, d);
        return convertView;
    }

    public class Hodler {
        public ImageView iv_del;
        public TextView tv_zlNmae, tv_zlContent, tv_money,tv_type,tv_name,tv_jl;
        public LinearLayout ll_content;

        public Hodler(View v) {
            iv_del = (ImageView) v.findViewById(R.id.iv_del);
            tv_zlContent = (TextView) v.findViewById(R.id.tv_zlContent);
            tv_zlNmae = (TextView) v.findViewById(R.id.tv_zlNmae);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
            tv_jl = (TextView) v.findViewById(R.id.tv_jl);
        }
    }

    public void setListener(Hodler hodler, final OrderModel.Drug d) {
        View.OnClickListener listenet = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_del:
                        // The drug is removed from the shared list before the handler is told, so
                        // whatever receives message 1 already sees the list without d.
                        list.remove(d);
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                        notifyDataSetChanged();
                        break;
                    case R.id.ll_content:
                        // The dialog is prefilled with the current value only when it is non-zero,
                        // so a drug without a value opens blank.
                        final IputDialog ip = new IputDialog(context, IputDialog.EditType.num_nd_8);
                        if (d.type == 1) {
                            ip._setTitle("请给 " + d.name + " 输入重量");
                            if (d.weight != 0) {
                                ip.setContent(d.weight + "");
                            }
                        } else {
                            ip._setTitle("请给 " + d.name + " 输入数量");
                            if (d.amount != 0) {
                                ip.setContent(d.amount + "");
                            }
                        }
                        ip.setOnClickListener(new IputDialog.OnDialogListener() {

                            @Override
                            public void onOK(int id, String str) {
                                // Only positive numbers are stored. Entering 15 for a type 1 drug
                                // sets weight to 15. Entering 0 shows a toast, which requires
                                // context to be a BaseActivity, and leaves the drug unchanged.
                                int num = Integer.parseInt(str);
                                if (num <= 0) {
                                    ((BaseActivity) context)._showToast("药品数量不能为0");
                                } else {
                                    if (d.type == 1) {
                                        d.weight = num;
                                    } else {
                                        d.amount = num;
                                    }
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        ip.show();
                        break;
                    default:
                        break;
                }

            }
        };
        hodler.iv_del.setOnClickListener(listenet);
        hodler.ll_content.setOnClickListener(listenet);
    }

}
