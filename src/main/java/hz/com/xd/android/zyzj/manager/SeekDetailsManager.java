/*
 * Binds a doctor detail layout and fills it from a DoctorDetailModel: avatar, name, title, counts,
 * fee, introduction, specialty and two booking buttons whose labels depend on flags. The
 * constructor only finds the views. setData may be called again with new data, but it loads the
 * avatar only on the first call.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

public class SeekDetailsManager {
    private Context context;
    private ImageView iv_head;
    private TextView tv_name, tv_zw, tv_consultNum, tv_CZNum, tv_addres, tv_zdmoney, tv_brief, tv_long, tv_zdNum;
    private Button btn_list_1, btn_list_2, btn_list_3;

    public SeekDetailsManager(Context context, View view) {
        this.context = context;
        init(view);
    }

    private void init(View view) {
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_zw = (TextView) view.findViewById(R.id.tv_zw);
        tv_consultNum = (TextView) view.findViewById(R.id.tv_consultNum);
        tv_CZNum = (TextView) view.findViewById(R.id.tv_CZNum);
        tv_addres = (TextView) view.findViewById(R.id.tv_addres);
        tv_zdmoney = (TextView) view.findViewById(R.id.tv_zdmoney);
        tv_brief = (TextView) view.findViewById(R.id.tv_brief);
        tv_long = (TextView) view.findViewById(R.id.tv_long);
        tv_zdNum = (TextView) view.findViewById(R.id.tv_zdNum);
        btn_list_1 = (Button) view.findViewById(R.id.btn_list_1);
        btn_list_2 = (Button) view.findViewById(R.id.btn_list_2);
        btn_list_3 = (Button) view.findViewById(R.id.btn_list_3);
    }

    /**
     * ddm must be non-null and the context must be a BaseActivity, since both are used without
     * checks.
     */
    public void setData(DoctorDetailModel ddm) {
        // the tag marks that the avatar has already been loaded
        if (iv_head.getTag() == null) {
            ((BaseActivity) context).initImg(ddm.head, iv_head);
            // Because of this tag, later calls keep the first avatar even when ddm.head has
            // changed.
            iv_head.setTag("head");
        }

        tv_name.setText(ddm.name);
        tv_zw.setText("(" + ddm.positional_title + ")");
        // Numbers are joined with "" so setText gets text; an int alone would be read as a string
        // resource id.
        tv_CZNum.setText(ddm.visit_amount + "");
        tv_addres.setText(ddm.getDury());
        tv_zdmoney.setText(ddm.book_fee + "");
        tv_brief.setText(ddm.introduction);
        tv_long.setText(ddm.be_good_at);

        tv_consultNum.setText(ddm.ask_amount + "");
        tv_zdNum.setText(ddm.see_amount + "");

        // A flag of 0 gives the not-offered label and any other value gives the booking label; for
        // example, visit_flag 1 shows "预约出诊".
        String st = ddm.visit_flag == 0 ? "未开通出诊" : "预约出诊";
        String st2 = ddm.book_flag == 0 ? "未开通看病" : "预约看病";

        // Only the second and third buttons are labelled here; btn_list_1 keeps its layout text.
        btn_list_2.setText(st);
        btn_list_3.setText(st2);


    }
}
