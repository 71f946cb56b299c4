/*
 * Shows one diagnosis record. onCreate reads the record-book id, consultation id and type from the
 * intent extras, binds the views, sends a detail request and wires the order button. The request
 * is sent with action code 16, and success parses the matching response into a DiagnosticsModel,
 * keeps it in the dm field and fills the patient, symptom, habit, result, prescription-list and
 * doctor views from it. The order button reads that same dm field, so a click before a response
 * arrives does nothing. failure is empty, so a failed request leaves the views as the layout
 * inflated them.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.adapter.RecordImageAdapter;
import hz.com.xd.android.zyzj.adapter.RecordStringAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.DiagnosticsModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

public class BookResuitActivity extends BaseActivity {

    private CircleImageView iv_myHead;
    private TextView tv_myName;
    private TextView tv_myOld;
    private TextView tv_date;
    private TextView tv_zszz;
    private TextView tv_blsh;
    private TextView tv_zdjg;
    private CircleImageView iv_doctorHead;
    private TextView tv_doctorName;
    private TextView tv_doctorOld;
    private NoScrollListView nslv_content;
    private NoScrollListView nslv_content2;
    private TextView tv_seekOder;
    /**
     * Last parsed response. It stays null until success handles action 16, and the click handler
     * checks it before use.
     */
    private DiagnosticsModel dm;
    private int bid;//病历本id
    private int id;//问诊id
    /**
     * Passed through unchanged as the type parameter of the detail request.
     */
    private int type;
    private RecordStringAdapter mAdapter;
    private RecordImageAdapter mAdapterTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_resuit_activity);
        setTitle("诊断详情");
        setLeftImage();
        // Without extras the three ids stay 0, and the request is still sent with those zeros.
        if (getIntent().getExtras() != null) {
            bid = getIntent().getExtras().getInt("bid");
            id = getIntent().getExtras().getInt("id");
            type = getIntent().getExtras().getInt("type");

        }
        // init must run before setListener, which calls a method on tv_seekOder, and before any
        // response reaches setData, which writes into the views bound there.
        init();
        getList(true);
        setListener();
    }

    private void init() {
        iv_myHead = (CircleImageView) findViewById(R.id.iv_myHead);
        tv_myName = (TextView) findViewById(R.id.tv_myName);
        tv_myOld = (TextView) findViewById(R.id.tv_myOld);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_zszz = (TextView) findViewById(R.id.tv_zszz);
        tv_blsh = (TextView) findViewById(R.id.tv_blsh);
        tv_zdjg = (TextView) findViewById(R.id.tv_zdjg);
        iv_doctorHead = (CircleImageView) findViewById(R.id.iv_doctorHead);
        tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
        tv_doctorOld = (TextView) findViewById(R.id.tv_doctorOld);
        nslv_content = (NoScrollListView) findViewById(R.id.nslv_content);
        nslv_content2 = (NoScrollListView) findViewById(R.id.nslv_content2);
        tv_seekOder = (TextView) findViewById(R.id.tv_seekOder);

    }

    private void setListener() {
        tv_seekOder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dm == null) {
                    return;
                }
                Intent intent = null;
                // A pay_status of 0 opens the address list and 1 opens the order details; any
                // other value leaves intent null, so the click is ignored.
                if (dm.pay_status == 0) {
                    intent = new Intent(BookResuitActivity.this, AddressListActivity.class);
                } else if (dm.pay_status == 1) {
                    intent = new Intent(BookResuitActivity.this, DruyOrderDetilsActivity.class);


                }
                if (intent != null) {
                    // Both targets receive the prescription id under the key "id", not the
                    // consultation id.
                    intent.putExtra("id", dm.prescription_id);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Builds the request from the stored user id, token and phone plus the ids read in onCreate.
     * login is passed as the last addCommand argument and is true from onCreate.
     */
    private void getList(boolean login) {
        int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
        String token = MySharedPreferences.getInstance().getToken(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("ask_id", id);//问诊ID
        map.put("id", bid);//病历本ID
        map.put("token", token);
        // os is always sent as the fixed value 2.
        map.put("os", 2);
        map.put("type", type);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);
        ControllerActivity
                .getInstance()
                .addCommand(
                        2,
                        16,
                        "https://api.example/medical_app/patient/diagnosisdetail.do",
                        map, false, login);
    }

    private void setData(DiagnosticsModel dm) {
        if (dm != null) {
            initImg(dm.head, iv_myHead);
            tv_myName.setText(dm.name);
            tv_myOld.setText(MyUitl._getSex(dm.sex) + " " + dm.age + "岁");
            // Each text field falls back to "（无）" when its value is null or empty, so the label
            // never shows a blank.
            if (dm.symptom != null && !dm.symptom.equals("")) {
                tv_zszz.setText(dm.symptom + "");
            } else {
                tv_zszz.setText("（无）");
            }
            if (dm.bad_habits != null && !dm.bad_habits.equals("")) {
                tv_blsh.setText(dm.bad_habits + "");
            } else {
                tv_blsh.setText("（无）");
            }
            if (dm.diagnosis_result != null && !dm.diagnosis_result.equals("")) {
                tv_zdjg.setText(dm.diagnosis_result + "");
            } else {
                tv_zdjg.setText("（无）");
            }
            tv_date.setText(BaseTime._getFormalymh(dm.create_time));
            // Each list gets a fresh adapter only when its section is present; a missing section
            // leaves that list without an adapter.
            if (dm.chinese_medicine != null) {
                mAdapter = new RecordStringAdapter(this, dm.chinese_medicine.list);
                nslv_content.setAdapter(mAdapter);
            }
            if (dm.chinese_patent_drug != null) {
                mAdapterTwo = new RecordImageAdapter(this, dm.chinese_patent_drug.list);
                nslv_content2.setAdapter(mAdapterTwo);
            }
            // The order button is shown when at least one prescription section exists and hidden
            // when neither does.
            if ((dm != null && dm.chinese_medicine != null) || dm != null && dm.chinese_patent_drug != null) {
                tv_seekOder.setVisibility(View.VISIBLE);

            } else {
                tv_seekOder.setVisibility(View.GONE);
            }
            initImg(dm.doctor_head, iv_doctorHead);
            // Appending "" turns a null doctor or hospital into the text "null" rather than
            // passing null to setText.
            tv_doctorName.setText(dm.doctor + "");
            tv_doctorOld.setText(dm.hospital + "");

        }

    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            // The parsed model is stored before setData runs, so it is also what the order button
            // uses; if parsing yields null, setData does nothing and the button stays inert.
            dm = JsonUtils.parseJson2Obj(data.toString(), DiagnosticsModel.class);
            setData(dm);
        }

    }

    @Override
    public void failure(int action, Object exception) {

    }
}
