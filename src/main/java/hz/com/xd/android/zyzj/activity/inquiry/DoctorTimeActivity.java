/*
 * Shows a doctor's header details and a list of bookable time slots, chosen by the screen's type.
 * onCreate reads the type and the doctor model from the intent extras, init binds the views and
 * creates the hint fragment, and initData fills the header and builds the slot adapter. Views and
 * the fragment must exist before initData runs, so the call order in onCreate matters.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.fragment.NotHintFragment;
import hz.com.xd.android.zyzj.adapter.VisitTimeAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

public class DoctorTimeActivity extends BaseActivity {
    /**
     * Defaults to Visit and is replaced by the "IntentType" extra whenever the intent carries
     * extras.
     */
    private IntentType mIntentType = IntentType.Visit;
    private CircleImageView civ_heard;
    private TextView tv_name, tv_addres, tv_nickname;
    private NoScrollListView nsl_content;

    private DoctorDetailModel ddm;
    private VisitTimeAdapter<DoctorDetailModel.StiTime> adaptet;
    private NotHintFragment mNotHintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_timelist_activity);
        MyApplication.getInstance().addActivity(this);
        // Both values are read only when an extras bundle exists, and the keys "IntentType" and
        // "data" must match the ones the launching screen set.
        if (getIntent().getExtras() != null) {
            mIntentType = (IntentType) getIntent().getExtras().get("IntentType");
            ddm = (DoctorDetailModel) getIntent().getExtras().get("data");
        }
        setLeftImage();
        init();
        initData();

    }

    private void init() {
        civ_heard = (CircleImageView) findViewById(R.id.civ_heard);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addres = (TextView) findViewById(R.id.tv_addres);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        nsl_content = (NoScrollListView) findViewById(R.id.nsl_content);
        // Created here but added to the fl_content container only when the chosen slot list is
        // null or empty.
        mNotHintFragment = new NotHintFragment();
    }

    private void initData() {
        initImg(ddm.head, civ_heard);
        tv_name.setText(ddm.name);
        tv_addres.setText(ddm.getHosp(false));
        tv_nickname.setText(ddm.dept_name + "  " + ddm.positional_title);

        // Visit lists visit_time and Seek lists book_time. In either branch an empty list still
        // gets an adapter, and the hint fragment is shown with a message for that type.
        if (mIntentType == IntentType.Visit) {
            setTitle("出诊预约");
            adaptet = new VisitTimeAdapter<DoctorDetailModel.StiTime>(this, ddm.visit_time, mIntentType);
            if (ddm.visit_time == null || ddm.visit_time.size() == 0) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mNotHintFragment).commit();
                mNotHintFragment.setText("该医生暂不接受出诊预约");
            }
        } else if (mIntentType == IntentType.Seek) {
            setTitle("看病预约");
            adaptet = new VisitTimeAdapter<DoctorDetailModel.StiTime>(this, ddm.book_time, mIntentType);
            if (ddm.book_time == null || ddm.book_time.size() == 0) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mNotHintFragment).commit();
                mNotHintFragment.setText("该医生暂不接受看病预约");
            }
        }

        // The adapter gets the whole doctor model as well as the slots, and it is also the item
        // click listener, so it handles taps on slots.
        adaptet.setDdm(ddm);
        nsl_content.setAdapter(adaptet);
        nsl_content.setOnItemClickListener(adaptet);

    }

    /**
     * Both result callbacks required by BaseActivity are empty, so any result delivered to them is
     * ignored.
     */
    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {

    }
}
