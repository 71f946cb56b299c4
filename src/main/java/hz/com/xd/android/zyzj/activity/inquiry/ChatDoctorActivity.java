/*
 * Chat screen with a fixed title, a prescription button and a dismissible banner. The right button
 * shows a dialog from `ChatDoctorDialogManager`, which is created once in `init` and reused on
 * each click. Tapping the banner text opens `PayExamineActivity` with `IntentType.Visit` passed
 * under the key "IntentIndex". The close icon hides the banner. The network callbacks do nothing.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.ChatDoctorDialogManager;
import hz.com.xd.android.zyzj.menu.IntentType;

//医生 查看 聊天
public class ChatDoctorActivity extends BaseActivity {
    private int doctor_id;
    private TextView tv_lpaly;
    private ImageView iv_clear;
    private RelativeLayout rl_paly;
    private ChatDoctorDialogManager mcddm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_doctor_activity);
        setTitle("张三");
        setLeftImage();
        setRButton("处方单");
        // Callers must start this screen with extras; a missing "doctor_id" key reads as 0.
        doctor_id = getIntent().getExtras().getInt("doctor_id");
        init();
        setListener();
    }

    private void init() {
        tv_lpaly = (TextView) findViewById(R.id.tv_lpaly);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        rl_paly = (RelativeLayout) findViewById(R.id.rl_paly);
        // Created once here so every press of the right button shows the same dialog instance.
        mcddm = new ChatDoctorDialogManager(this);
    }

    @Override
    protected void onRButtonClick() {
        super.onRButtonClick();
        mcddm.show();
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_lpaly:
                        Intent intent = new Intent(ChatDoctorActivity.this, PayExamineActivity.class);
                        intent.putExtra("IntentIndex", IntentType.Visit);
                        startActivity(intent);
                        break;
                    case R.id.iv_clear:
                        // `GONE` also removes the banner's space from the layout, and nothing on
                        // this screen shows it again.
                        rl_paly.setVisibility(View.GONE);
                        break;
                }
            }
        };

        tv_lpaly.setOnClickListener(listener);
        iv_clear.setOnClickListener(listener);
    }

    /**
     * No request is made from this screen, so failures and successes are ignored.
     */
    @Override
    public void failure(int action, Object exception) {

    }

    @Override
    public void success(int action, Object data) {

    }
}
