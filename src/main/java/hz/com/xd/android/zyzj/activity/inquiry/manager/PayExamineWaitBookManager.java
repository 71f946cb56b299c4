/*
 * Loads one medical record book and shows it. setBook sends a request with the user id, token and
 * phone taken from MySharedPreferences. When success receives action -16, the JSON reply is parsed
 * into a BookDetailsModel and written into the name, id card and symptom views, plus an image
 * grid. The views are ButterKnife-bound fields, so they must be bound before a reply arrives; init
 * looks nothing up.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.interfaces.HttpListener;
import hz.com.xd.android.zyzj.activity.setting.adapter.EditBookImageAdapter;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

public class PayExamineWaitBookManager extends BaseManager implements HttpListener{
    /**
     * These fields are package-private so the generated ViewBinder can assign them.
     */
    @Bind(R.id.tv_zszz)
    TextView tv_zszz;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_idCard)
    TextView tv_idCard;
    @Bind(R.id.nsgv_content)
    NoScrollGridView nsgv_content;
    public PayExamineWaitBookManager(Context context, View view) {
        super(context, view);
    }
    @Override
    public void init(View view) {
    }
    public void setBook(int id) {
        getBookDetail(id);
    }
    private void getBookDetail(int id) {
        // Needs a stored user record; user_id here and reg_phone below are both read from it.
        int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
        String token = MySharedPreferences.getInstance().getToken(context);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("id", id);
        map.put("count",5);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
        map.put("reg_phone", phone);
        // -16 tags this request, and success matches the same number to route the reply.
        ControllerActivity.getInstance().addCommand(2,
                -16, "https://medical.example/medical_app/patient/medicalrecordbookdetail.do", map, false, true);
    }
    private BookDetailsModel bdm;
    private void initData() {
        // Name, sex text and age are joined with single spaces.
        tv_userName.setText(bdm.name + " " + MyUitl._getSex(bdm.sex) + " " + bdm.age);
        tv_idCard.setText("身份证：" + MyUitl.getIdCarXX(bdm.id_card));
        tv_zszz.setText("自述症状：" + bdm.symptom);
        // A new adapter is built for each reply, replacing the grid's previous one.
        mImageAdapter = new EditBookImageAdapter(context,bdm.symptom_imgs);
        nsgv_content.setAdapter(mImageAdapter);
    }
    private EditBookImageAdapter mImageAdapter;
    @Override
    public void success(int action, Object data) {
        // Replies with any other action are ignored.
        if (-16 == action) {
            // The parsed model is kept in bdm, which initData reads.
            bdm = JsonUtils.parseJson2Obj(data.toString(), BookDetailsModel.class);
            initData();
        }
    }
}
