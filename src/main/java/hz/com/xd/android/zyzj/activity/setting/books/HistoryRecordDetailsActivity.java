/*
 * Shows one past treatment from a record book. newIntent packs the book and one history entry into
 * extras; init unpacks them, fills the views and then requests the treating doctor's details using
 * that entry's doctor_id. The book supplies the patient rows, symptom text and symptom images,
 * while the entry supplies the doctor's head, name, title and the date, and it is also handed to
 * the DruyOrderControllerManager. The doctor request uses action code 16, and success writes the
 * returned hospital and department into the address line.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.EditBookImageAdapter;
import hz.com.xd.android.zyzj.activity.setting.adapter.HistoryRecordImpl;
import hz.com.xd.android.zyzj.activity.setting.order.manager.DruyOrderControllerManager;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.viewutils.ViewFactory;

import java.util.HashMap;

/**
 * 历史详情
 */
public class HistoryRecordDetailsActivity extends BaseViewActivity {
    private TextView tv_zsms;
    private TextView tv_time;
    private BookDetailsModel.OldData data;
    private TextView tv_doctorName;
    private TextView tv_addres;
    private ViewFactory mViewFactory;
    private LinearLayout ll_manData;
    private BookDetailsModel bdm;
    private DruyOrderControllerManager mDruyOrderControllerManager;
    private CircleImageView iv_head;
    private EditBookImageAdapter mImageAdapter;
    private NoScrollGridView nsgv_content;
    private TextView tv_zs_zx;
    private DoctorDetailModel ddm;


    public static void newIntent(Context context, BookDetailsModel bdm, HistoryRecordImpl data) {
        // The HistoryRecordImpl argument is cast to BookDetailsModel.OldData, so callers must pass
        // that concrete type or the cast throws ClassCastException.
        BookDetailsModel.OldData data1 = (BookDetailsModel.OldData) data;
        Intent intent = new Intent(context, HistoryRecordDetailsActivity.class);
        intent.putExtra("bdm", bdm);
        intent.putExtra("data", data1);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history_recor_dateils;
    }

    @Override
    protected void init(View view) {
        setTitle("往期治疗");
        setLeftImage();
        // Reads back the two extras under the keys newIntent wrote, so the activity expects to be
        // started through newIntent.
        data = (BookDetailsModel.OldData) getIntent().getExtras().get("data");
        bdm = (BookDetailsModel) getIntent().getExtras().get("bdm");
        initView();
        initData();
        // The doctor request goes out after initData, so the address line is filled in later on a
        // screen that is already drawn.
        getDeils(data.doctor_id);

    }

    private void initView() {
        mViewFactory = ViewFactory.getInstant();
        // context and view come from BaseViewActivity. The manager is built here so that initData
        // can hand it the entry.
        mDruyOrderControllerManager = new DruyOrderControllerManager(context, view);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
        tv_zs_zx = (TextView) findViewById(R.id.tv_zs_zx);
        tv_zsms = (TextView) findViewById(R.id.tv_zsms);
        tv_addres = (TextView) findViewById(R.id.tv_addres);

        nsgv_content = (NoScrollGridView) findViewById(R.id.nsgv_content);

        ll_manData = (LinearLayout) findViewById(R.id.ll_manData);
        tv_time = (TextView) findViewById(R.id.tv_time);

    }

    private void initData() {
        // Nothing is shown unless both the book and the entry are present.
        if(bdm!=null && data!=null) {
            initImg(data.head, iv_head);
            tv_doctorName.setText(data.name + "\n" + data.positional_title);
            // Clears the row container first so the five rows below are not appended to earlier
            // ones.
            ll_manData.removeAllViews();
            getView("病情名称", bdm.title);
            getView("姓名", bdm.name);
            // A sex value of 1 shows 男, and any other value shows 女.
            getView("性别", bdm.sex == 1 ? "男" : "女");
            getView("年龄", bdm.age + "");
            // The id card number is passed through MyUitl.getIdCarXX before it is displayed.
            getView("身份证", MyUitl.getIdCarXX(bdm.id_card));
            tv_time.setText(BaseTime._getFormalymh(data.create_time));
            tv_zs_zx.setText("自述症状");
            tv_zsms.setText(bdm.symptom == null ? "" : bdm.symptom);
            mDruyOrderControllerManager.setData(data);
            mImageAdapter=new EditBookImageAdapter(context,bdm.symptom_imgs);
            nsgv_content.setAdapter(mImageAdapter);


        }
    }

    /**
     * Adds one label-and-value row from the view factory to ll_manData; rows appear in the order
     * of the calls.
     */
    private void getView(String name, String content) {
        ll_manData.addView(mViewFactory.getTestHsBar(context, name, content));
    }

    private void getDeils(int id) {
        HashMap<String, Object> map = getMap();
        map.put("doctor_id", id);
        getData(map, 16, "https://api.example/medical_app/patient/doctordetail.do", true);
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            ddm = JsonUtils.parseJson2Obj(data.toString(), DoctorDetailModel.class);
            if(ddm!=null){
                // A null hospital or department becomes an empty string, and the two are joined by
                // two spaces; a missing department leaves the hospital name followed by those
                // spaces.
                tv_addres.setText((ddm.hospital==null?"":ddm.hospital)+"  "+(ddm.dept_name==null?"":ddm.dept_name));
            }
        }

    }

    @Override
    public void failure(int action, Object exception) {

    }
}
