/*
 * Loads one doctor's details from the server and offers three actions on them: starting a paid
 * question chat, booking a home visit, or booking a clinic appointment. Requests go through
 * ControllerActivity.addCommand with an action code, and replies come back through success(),
 * which routes them by that code. The detail reply is action 16. It fills ddm and both view
 * managers. The question-order reply is action 32 and opens the IM chat. The details are
 * re-requested on every resume and on every button tap, so ddm tracks the latest server state.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.CollectManager;
import hz.com.xd.android.zyzj.manager.SeekDetailsManager;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.AskSeeModel;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

import java.util.HashMap;

public class DoctorDetailsActivtiy extends BaseActivity {

    /**
     * Read once from the launching intent and sent as the doctor key with every request.
     */
    private int doctor_id;

    private SeekDetailsManager mSeekDetailsManager;
    private CollectManager mCollectManager;
    private Button btn_list_1, btn_list_2, btn_list_3;
    /**
     * Stays null until the first detail reply arrives, and the click handler ignores taps until
     * then.
     */
    private DoctorDetailModel ddm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_details_activity);
        setTitle("医生详情");
        setLeftImage();
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "id" key yields 0.
        doctor_id = getIntent().getExtras().getInt("id");
        init();
        setListener();
        // The first load passes true, and every later refresh passes false; the flag is forwarded
        // as the last argument of addCommand.
        getData(true);
    }

    private void init() {
        mSeekDetailsManager = new SeekDetailsManager(this, findViewById(R.id.ll_seekDetail));
        mCollectManager = new CollectManager(this, findViewById(R.id.ll_seekDetail));

        btn_list_1 = (Button) findViewById(R.id.btn_list_1);
        btn_list_2 = (Button) findViewById(R.id.btn_list_2);
        btn_list_3 = (Button) findViewById(R.id.btn_list_3);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onCreate has already called getData(true), a fresh launch sends two detail
        // requests: one from onCreate and one from here.
        getom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending post of r on the shared UI handler, so no refresh runs while the
        // screen is paused.
        MyApplication.uiHandler.removeCallbacks(r);
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new detail request before acting, but the branches below still
                // use the ddm from the previous reply.
                getom();
                if (ddm != null) {
                    Intent intent = null;
                    switch (view.getId()) {
                        case R.id.btn_list_1:
                            getwen();
                            break;
                        case R.id.btn_list_2:
                            // A visit_flag of 0 shows a toast and returns, so no screen is
                            // started.
                            if (ddm.visit_flag == 0) {
                                _showToast("该医生不接受出诊");
                                return;
                            }
                            intent = new Intent(DoctorDetailsActivtiy.this, VisitChooseDetailsNewActivity.class);
                            intent.putExtra("IntentType", IntentType.Visit);
                            intent.putExtra("data", ddm);
                            break;
                        case R.id.btn_list_3:
                            if (ddm.book_flag == 0) {
                                _showToast("该医生不接受看病");
                                return;
                            }

                            intent = new Intent(DoctorDetailsActivtiy.this, SeekChooseDetailsActivity.class);
                            intent.putExtra("IntentType", IntentType.Seek);
                            intent.putExtra("data", ddm);
                            break;
                    }
                    // btn_list_1 leaves intent null, so nothing starts here; its result arrives
                    // later through success with action 32.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        };


        btn_list_1.setOnClickListener(listener);
        btn_list_2.setOnClickListener(listener);
        btn_list_3.setOnClickListener(listener);
    }

    Runnable r = new Runnable() {
        @Override
        public void run() {
            getom();
        }
    };

    public void getom() {
        getData(false);

    }

    /**
     * Builds the request from the stored user id and phone, and tags it with action 16 so
     * success() can route the reply.
     */
    private void getData(boolean is) {
        int user_id = MySharedPreferences.getInstance()
                .getUserData(this).user_id;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("doctor_id", doctor_id);
        hashMap.put("user_id", user_id);
        hashMap.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        hashMap.put("reg_phone", phone);
        ControllerActivity.getInstance().addCommand(2, 16,
                "https://api.example/medical_app/patient/doctordetail.do", hashMap, false, is);
    }

    /**
     * Like getData, but it also sends the login token and tags the request with action 32.
     */
    private void getwen() {
        int user_id = MySharedPreferences.getInstance()
                .getUserData(this).user_id;
        String token = MySharedPreferences.getInstance().getToken(this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("doctor_id", doctor_id);
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        hashMap.put("reg_phone", phone);
        ControllerActivity.getInstance().addCommand(2, 32,
                "https://api.example/medical_app/patient/createaskorder.do", hashMap, false, false);
    }

    @Override
    public void success(int action, Object data) {
        // Every reply, whatever its action, is handed to the collect manager before the routing
        // below.
        mCollectManager.seccess(action, data);
        if (action == 16) {
            // Replaces ddm and pushes it into both managers, which keeps the displayed data and
            // the collect state in step.
            ddm = JsonUtils.parseJson2Obj(data.toString(), DoctorDetailModel.class);
            mSeekDetailsManager.setData(ddm);
            mCollectManager.initData(ddm);
        } else if (action == 32) {
            AskSeeModel asm = JsonUtils.parseJson2Obj(data.toString(), AskSeeModel.class);
            // ddm is non-null here, because getwen is only reached from the click handler after
            // its null check; every argument is turned into a string by concatenation.
            showIM(ddm.rong_user_id + "", ddm.name + "", ddm.id + "", asm.id + "");
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }


}
