/*
 * Binds an order-confirmation layout, fills its list from the selection held by GodData, and
 * tracks which of two payment rows the user picked. The constructor finds the views and marks the
 * default choice before it wires the click listener, so the icons match payType before any tap.
 * setData must be called separately to fill the list. The chosen type lives only in payType, which
 * the listener writes and getPayType reads.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.PayOrderAdapter;
import hz.com.xd.android.zyzj.model.GodData;

public class PayOrderManager {
    private Context context;
    private NoScrollListView nlv_content;
    private TextView tv_namePhone, tv_addres, tv_addres2;
    private TextView tv_remark, tv_goodsNum, tv_goodsMoney, tv_yf;
    private TextView tv_drugStuts;
    private TextView tv_Allmoeny;
    private ImageView iv_head;
    private PayOrderAdapter mAdapter;
    private RelativeLayout rl_pay, rl_weixin;
    private ImageView iv_pay, iv_weixin;
    /**
     * Starts at 1, so the first row is selected until the user taps the other one.
     */
    private int payType = 1;//支付类型 1 rl_pay  2 微信

    public PayOrderManager(Context context, View view) {
        this.context = context;
        init(view);
        setListener();
    }


    private void init(View view) {
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_namePhone = (TextView) view.findViewById(R.id.tv_namePhone);
        tv_addres = (TextView) view.findViewById(R.id.tv_addres);
        tv_addres2 = (TextView) view.findViewById(R.id.tv_addres2);


        //处方信息
        nlv_content = (NoScrollListView) view.findViewById(R.id.nlv_content);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        tv_goodsNum = (TextView) view.findViewById(R.id.tv_goodsNum);
        tv_drugStuts = (TextView) view.findViewById(R.id.tv_drugStuts);
        tv_goodsMoney = (TextView) view.findViewById(R.id.tv_goodsMoney);
        tv_yf = (TextView) view.findViewById(R.id.tv_yf);
        tv_Allmoeny = (TextView) view.findViewById(R.id.tv_Allmoeny);

        rl_pay = (RelativeLayout) view.findViewById(R.id.rl_pay);
        iv_pay = (ImageView) view.findViewById(R.id.iv_pay);

        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);

        // Runs only after both icons are found, because chack changes their visibility and would
        // hit null fields if called earlier.
        chack(payType);
    }

    public void setData() {
        // Builds a new adapter on each call, so calling again rebuilds the list from what
        // GodData.getChoseData returns at that moment.
        mAdapter = new PayOrderAdapter(context, GodData.getChoseData());
        nlv_content.setAdapter(mAdapter);
    }

    public void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows share one listener and are told apart by view id; any other id does
                // nothing.
                switch (v.getId()) {
                    case R.id.rl_pay:
                        chack(1);
                        break;
                    case R.id.rl_weixin:
                        chack(2);
                        break;
                    default:
                        break;
                }
            }
        };
        rl_pay.setOnClickListener(listener);
        rl_weixin.setOnClickListener(listener);
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Shows the chosen row's icon and hides the other with INVISIBLE, which keeps its space in the
     * layout. A type other than 1 or 2 leaves both icons unchanged but is still stored, so
     * getPayType returns it.
     */
    private void chack(int type) {
        if (type == 1) {
            iv_pay.setVisibility(View.VISIBLE);
            iv_weixin.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            iv_pay.setVisibility(View.INVISIBLE);
            iv_weixin.setVisibility(View.VISIBLE);
        }
        payType = type;
    }
}
