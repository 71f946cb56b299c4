/*
 * Asks the user to re-enter the payment password, checks its length locally, then sends it with
 * the stored user id, phone and token to the password-check endpoint. The click handler set in
 * init drives addData, and the network layer calls success or failure back with the same request
 * code. A success reply for code 16 opens GetMoneyActivity and finishes the host activity.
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

public class ConfirmPasswordFragment extends MyBaseFragment {

    /**
     * The single input; its trimmed text is the password sent for checking.
     */
    private EditText ed_pass2;
    private TextView tv_logon_ok;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container itself, so init searches that container for the fields.
        View view = inflater.inflate(R.layout.fragment_confirm_password, mLayerContextView);
        init(view);
    }

    private void init(View v) {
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
        String passwd1 = ed_pass2.getText().toString().trim();
        // Accepts 8 to 11 characters after trimming. For example, a 7-character entry fails the
        // first test and a 12-character entry fails the second; in both cases the error shows on
        // the field and no request is sent.
        if (passwd1.length() < 8 || passwd1.length() > 11 || MyUitl._isEmpty(passwd1)) {
            AndroidUtil.setError(ed_pass2, "请设置正确密码");
            return;
        }
        // User data and token are read from the local store on each call, so they follow the
        // current login rather than values kept in the fragment.
        int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
        String token = MySharedPreferences.getInstance().getToken(getActivity());
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("os", 2);
        String reg_phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
        map.put("reg_phone", reg_phone);
        map.put("pay_passwd", passwd1);
        map.put("token", token);
        // Request code 16 tags this call; success matches on the same number, so the two must
        // change together.
        Controller.getInstance().addCommand(this, 16, "https://api.service.example/medical_app/common/checkpaypasswd.do", map, false, true);
    }

    @Override
    public void success(int action, Object data) {
        // Only the check call's code is handled. Finishing the host activity after starting the
        // next screen keeps back navigation from returning to this step.
        if (action == 16) {
            _showToast("密码正确!");
            Intent intent = new Intent(getActivity(), GetMoneyActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }
}
