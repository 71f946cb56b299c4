/*
 * Drives the "collect doctor" toggle inside a doctor detail view: a label, an icon and a clickable
 * row. initData shows the doctor's current flag and stores the id, so it must run before the user
 * clicks. A click reads the label text to choose between the collect and remove requests. These
 * are queued on ControllerActivity with action 48 or 64. The UI changes only when the host passes
 * the matching result to seccess.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import java.util.HashMap;

public class CollectManager {
    private Context context;
    private RelativeLayout rl_sc;
    private TextView tv_sc;
    private ImageView iv_sc;
    /**
     * Stays 0 until initData runs, and that 0 would be sent as doctor_id.
     */
    private int doctor_id;

    public CollectManager(Context context, View v) {
        this.context = context;
        init(v);
        setListener();
    }

    private void init(View v) {
        iv_sc = (ImageView) v.findViewById(R.id.iv_sc);
        tv_sc = (TextView) v.findViewById(R.id.tv_sc);
        rl_sc = (RelativeLayout) v.findViewById(R.id.rl_sc);
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.rl_sc:
                    // The label text is the only record of the state. It is set only by changeS,
                    // so the literal here must stay identical to the one written there.
                    if (tv_sc.getText().toString().equals("收藏医生")) {
                        collect();
                    } else {
                        delcollect();
                    }

                    break;

                default:
                    break;
                }
            }
        };
        rl_sc.setOnClickListener(listener);
    }

    public void initData(DoctorDetailModel ddm) {
        // The label is set before the id is stored. Both come from the same model and nothing
        // reads the id in between.
        changeS(ddm.collect_flag);
        doctor_id = ddm.id;
    }

    /**
     * 0 shows the not-collected label and the gray icon. Any other value, not just 1, shows the
     * collected state.
     */
    private void changeS(int flage) {
        Drawable d;
        if (flage == 0) {
            tv_sc.setText("收藏医生");
            d = context.getResources().getDrawable(R.drawable.collect_gray);
        } else {
            tv_sc.setText("已收藏");
            d = context.getResources().getDrawable(R.drawable.collect);
        }
        iv_sc.setImageDrawable(d);
    }


    /**
     * Must be called by the owning screen with the result of the queued request. Action codes
     * other than 48 and 64 are ignored.
     */
    public void seccess(int action, Object data) {
        if (action == 48) {
            changeS(1);
            ToastUtil._ImageToastMessger(context, "收藏成功", R.drawable.collect);
        } else if (action == 64) {
            changeS(0);
            ToastUtil._ImageToastMessger(context, "取消收藏", R.drawable.collect_gray);
        }
    }

    private void collect() {
        // User data is read twice, here for user_id and again below for reg_phone. Both fields go
        // into the request with the token.
        int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
        String token = MySharedPreferences.getInstance().getToken(context);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("doctor_id", doctor_id);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
        map.put("reg_phone", phone);
        // Action 48 marks the add request, so seccess switches the UI to collected. The first
        // argument, 2, is passed as it stands.
        ControllerActivity.getInstance().addCommand(2, 48,
                "https://medical.example/medical_app/patient/collectdoctor.do", map, false, false);
    }

    private void delcollect() {
        int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
        String token = MySharedPreferences.getInstance().getToken(context);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("doctor_id", doctor_id);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
        map.put("reg_phone", phone);
        // Action 64 marks the removal, so seccess switches back to the not-collected label and the
        // gray icon.
        ControllerActivity.getInstance().addCommand(2, 64,
                "https://medical.example/medical_app/patient/delcollectdoctor.do", map, false, false);
    }
}
