/*
 * Second registration step: the phone number comes in through the intent, and the user sets a
 * nickname, a password typed twice and a head image chosen via PZDManager. Register validates
 * these and queues a registration request tagged action 16, sending the image as a nested JSON
 * object. On success the submitted credentials are broadcast on LoginActivity.LOGIN_RECEIVER so
 * the login screen signs in with them, and then MyApplication.exit() is called.
 */
package hz.com.xd.android.zyzj.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.LoginModel;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.ImageUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.PZDManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 *
 */

public class RegisterDataActivity extends BaseActivity {

    private ImageView iv_head;
    private EditText et_name, et_password, et_password2;
    private Button bt_ok;

    private String phone, imageContent;
    private PZDManager pzdManager;
    /**
     * Filled with the credentials that Register submits, then sent in the success broadcast.
     */
    private LoginModel mLoginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_data_activity);
        MyApplication.getInstance().addActivity(this);
        setTitle("用户注册");
        setLeftImage();
        phone = getIntent().getExtras().getString("phone");
        if (!MyUitl._isPhone(phone)) {
            _showToast("请输入正确手机号");
            // finish does not return from onCreate, so init and setListener still run after this.
            finish();
        }
        init();
        setListener();
    }

    private void init() {
        mLoginModel = new LoginModel();
        pzdManager = new PZDManager(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        bt_ok = (Button) findViewById(R.id.bt_ok);
    }

    private void setListener() {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One listener serves both views and tells them apart by equality.
                if (v.equals(iv_head)) {
                    pzdManager.show();
                } else if (v.equals(bt_ok)) {
                    Register();
                }
            }
        };

        iv_head.setOnClickListener(listener);
        bt_ok.setOnClickListener(listener);
    }

    /**
     * Checks run in order and the first failure stops. The order is a non-empty nickname, the two
     * passwords matching, a length of at least 8, then a head image of at least 7 chars. For
     * example, "abc123" typed twice passes the match check and fails the length check.
     */
    private void Register() {

        try {
            String nickname = et_name.getText().toString().trim();
            String p1 = et_password.getText().toString().trim();
            String p2 = et_password2.getText().toString().trim();
            if (MyUitl._isEmpty(nickname)) {
                AndroidUtil.setError(et_name, "请输入正确昵称");
                return;
            }

            if (p1.equals(p2) == false) {
                AndroidUtil.setError(et_password2, "两次密码不一致");
                return;
            }

            if (MyUitl._isEmpty(p2) || p2.length() < 8) {
                AndroidUtil.setError(et_password2, "密码长度不能小于8");
                return;
            }

            // imageContent stays null until onActivityResult stores a picked image.
            if (MyUitl._isEmpty(imageContent) || imageContent.length() < 7) {
                _showToast("请设置头像");
                return;
            }

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("phone_num", phone);
            map.put("os", 2);
            map.put("nickname", nickname);
            map.put("passwd", p2);

            org.json.JSONObject jsonObject = new JSONObject();

            // The image travels as base64 text in "content" with file_type 1, nested under
            // head_img.
            jsonObject.put("content", imageContent);
            jsonObject.put("file_type", 1);

            map.put("head_img", jsonObject);

            // The model is filled just before sending, so the broadcast carries exactly the
            // submitted values.
            mLoginModel.nickname = nickname;
            mLoginModel.passwd = p2;
            mLoginModel.phone_num = phone;
            ControllerActivity.getInstance().addCommand(2, 16,
                    "https://api.example/medical_app/patient/reg.do", map, false, true);
        } catch (JSONException e) {

            // A JSONException from put is printed and the request is not sent.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PZDManager interprets the result; the callback keeps the base64 text for upload and
        // shows a round preview.
        pzdManager.onActivityResult(requestCode, resultCode, data,new PZDManager.PzData(){
            @Override
            public void onReturn(int type, Bitmap mBitmap, String base64Image) {
                imageContent = base64Image;
                iv_head.setImageBitmap(ImageUtil.toRoundBitmap(mBitmap));
            }
        });

    }

    /***
     * 返回结果
     */
    public void success(int action, Object data) {
        if (action == 16) {
            _showToast("注册成功");
            Intent intent = new Intent(LoginActivity.LOGIN_RECEIVER);
            intent.putExtra("data", mLoginModel);
            // LoginActivity's receiver fills its fields from this model and logs in after its
            // delay.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            MyApplication.getInstance().exit();
        }
    }

    public void failure(int action, Object exception) {

    }

}
