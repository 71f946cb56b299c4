/*
 * Lets the user choose a payment password by typing it twice. Both entries are validated locally,
 * then the first is submitted with the stored user id, phone and token to the set-password
 * endpoint. Clicking the confirm view runs addData. A success callback for request code 16 shows a
 * toast, opens GetMoneyActivity and finishes the host activity.
 */
package hz.com.xd.android.zyzj.activity.mydata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xd.httpconntion.Controller;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.GetMoneyActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

public class SettingPasswordFragment extends MyBaseFragment {


    /**
     * First entry; its trimmed value is the one sent as the password.
     */
    private EditText ed_pass;
    /**
     * Second entry, used only to confirm that it matches the first.
     */
    private EditText ed_pass2;
    private TextView tv_logon_ok;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_password, mLayerContextView);
        init(v);
    }

    private void init(View v) {
        ed_pass = (EditText) v.findViewById(R.id.ed_pass);
        ed_pass2 = (EditText) v.findViewById(R.id.ed_pass2);
        tv_logon_ok = (TextView) v.findViewById(R.id.tv_logon_ok);
        tv_logon_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addData();
            }
        });
    }

    private void addData() {
        String passwd = ed_pass.getText().toString().trim();
        String passwd1 = ed_pass2.getText().toString().trim();
        // Checks run in order and stop at the first error: length of the first entry (8 to 11
        // characters), length of the second, then equality. For example, with abcdefgh and
        // abcdefgi both pass the length tests, and the third test puts a mismatch error on the
        // second field.
        if (passwd.length() < 8 || passwd.length() > 11 || MyUitl._isEmpty(passwd)) {
            AndroidUtil.setError(ed_pass, "请设置正确密码");
        } else if (passwd1.length() < 8 || passwd1.length() > 11 || MyUitl._isEmpty(passwd1)) {
            AndroidUtil.setError(ed_pass2, "请设置正确密码");
        } else if (!passwd.equals(passwd1)) {
            AndroidUtil.setError(ed_pass2, "两次密码不一致");
        } else {
            int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
            String token = MySharedPreferences.getInstance().getToken(getActivity());
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("os", 2);
            String reg_phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
            map.put("reg_phone", reg_phone);
            // Only the first entry is sent, under the key passwd; by this point it equals the
            // second.
            map.put("passwd", passwd);
            map.put("token", token);
            // Request code 16 is the value that success checks for, so the two must stay in step.
            Controller.getInstance().addCommand(this, 16, "https://api.service.example/medical_app/common/setpaypasswd.do", map, false, true);
        }
    }

    @Override
    public void success(int action, Object data) {
        // Only the set call's code is handled; finishing the host activity keeps back navigation
        // from returning to the password form.
        if (action == 16) {
            _showToast("密码设置成功!");
            Intent intent = new Intent(getActivity(), GetMoneyActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }
}
