/*
 * Loads an existing medical record book for editing, lets the user change the self-described
 * symptom and bad habits on an input screen, lets them attach up to three images, then submits the
 * whole record. After the views are built, the book item passed in the intent pre-fills the text
 * and a detail request is sent under action 64. The 64 branch of success parses the details, sets
 * pendingImages to the number of saved images and loads each one, and every finished load adds its
 * base64 data to the shared image list and lowers the counter. Saving is refused until that
 * counter is zero; it then merges the form fields, credentials, texts and images into one map and
 * sends it under action 16, whose success broadcasts a refresh and closes the screen.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.XDBaseActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.IputActivity;
import hz.com.xd.android.zyzj.activity.setting.adapter.AddBookImageAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.EditBookMarager;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.utils.ImageUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailsEditActivity extends BaseViewActivity {

    private Button bt_save;
    private RelativeLayout rl_zs;
    private String symptom = null;
    private BookDetailsModel bdm;
    private EditBookMarager mEditBookMarager;
    private BookListModel.BookItem bi;
    private TextView tv_zs;
    private String bad_habits = null;
    private NoScrollGridView nsgv_content;
    /**
     * Shared by the picker result, the saved-image loader and save: each entry holds "bitmap" and
     * base64 "data", plus "imagePath" for a picked image or "url" for a loaded one, and save sends
     * only "data".
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private AddBookImageAdapter madapter;
    private ImageChooserManager imageChooserManager;
    private String imagePath;
    private Bitmap bitmap;
    /**
     * Set in the 64 branch of success and lowered in each image-load callback, so with two saved
     * images it goes -1, 2, 1, 0, and save works only at 0.
     */
    private int pendingImages = -1;	// 已保存图片尚未加载完的数量，-1表示详情未加载

    @Override
    protected int getLayout() {
        return R.layout.add_book_activity;
    }

    @Override
    protected void init(View view) {
        setTitle("编辑患者信息");
        setLeftImage();
        init();
        setListener();
        // Read after init() because setData needs mEditBookMarager and tv_zs to exist; the "data"
        // key matches the one newIntent writes.
        bi = (BookListModel.BookItem) getIntent().getExtras().get("data");
        setData();
    }


    private void setData() {
        if (bi != null){
            mEditBookMarager.setNotEdit(bi);
            // A null symptom becomes "" here, so a later save sends "" rather than the "无" default
            // used for null.
            symptom = bi.symptom == null ? "" : bi.symptom;
            tv_zs.setText(symptom);
            bad_habits = bi.bad_habits;
            ((TextView) findViewById(R.id.tv_bl)).setText(bad_habits);
            findViewById(R.id.tv_zsms).setVisibility(View.GONE);
            // The response is handled by the action-64 branch of success.
            getData();
        }
    }

    public void getData(){

        HashMap<String, Object> map = getMap();
        map.put("id", bi.id);
        map.put("from","1");
        // Action code 64 routes the reply to the detail branch of success.
        getData(map, 64, "https://app.example/medical_app/patient/medicalrecordbookdetail.do", true);
    }

    public static void newIntent(Context context , BookListModel.BookItem bi){
        Intent intent = new Intent(context, BookDetailsEditActivity.class);
        intent.putExtra("data",bi);
        context.startActivity(intent);
    }

    private void init() {
        // The form helper wraps the edit layout; setData pre-fills it from the book item and save
        // reads it back with getContent.
        mEditBookMarager = new EditBookMarager(this, findViewById(R.id.ll_editBook));

        bt_save = (Button) findViewById(R.id.bt_save);
        nsgv_content = (NoScrollGridView) findViewById(R.id.nsgv_content);
        rl_zs = (RelativeLayout) findViewById(R.id.rl_zs);
        tv_zs = (TextView) findViewById(R.id.tv_zs_zx);
        // The adapter renders the shared list, and its add-image click is handled by listener
        // below.
        madapter = new AddBookImageAdapter(context, list);
        madapter.setListener(listener);
        nsgv_content.setAdapter(madapter);

        findViewById(R.id.ll_oldZl).setVisibility(View.GONE);
        bt_save.setText("保存");
        initImageChooser();
    }

    /**
     * Picked images come back through onActivityResult, which treats request code 100 as a chosen
     * image with a "path" extra.
     */
    private void initImageChooser(){
        imageChooserManager = ImageChooserManager.getInstance();
        imageChooserManager.settings()
                .setChooseMode(2)
                .setScaleWidth(750/*分辨率宽*/).setScaleHeight(1334/*分辨率高*/)
                .setShape(10)
        ;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The limit counts loaded saved images and newly picked ones together, so two saved
            // images plus one pick blocks further picks.
            if (list.size() >= 3) {
                ToastUtil.show(context, "最多添加3张照片");
            } else {
                imageChooserManager.startChooseImage(BookDetailsEditActivity.this);
            }
        }
    };


    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.bt_save: // 保存病历
                        setData(true);
                        break;
                    case R.id.rl_bl:
                        intent = new Intent(BookDetailsEditActivity.this, IputActivity.class);
                        intent.putExtra("title", "不良嗜好");
                        // Request codes 1 and 0 select the bad-habits and symptom branches of
                        // onActivityResult; only the symptom screen gets the current text.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.rl_zs:
                        intent = new Intent(BookDetailsEditActivity.this, IputActivity.class);
                        intent.putExtra("title", "自述症状");
                        intent.putExtra("content", tv_zs.getText().toString());
                        startActivityForResult(intent, 0);
                        break;
                }
            }
        };
        bt_save.setOnClickListener(listener);
        rl_zs.setOnClickListener(listener);
        findViewById(R.id.rl_bl).setOnClickListener(listener);
    }


    private void setData(boolean login) {
        // Covers two cases: -1 means the details never arrived, so they are requested again, and a
        // positive value means images are still loading; both stop the save.
        if (pendingImages != 0) {
            if (bdm == null) {
                getData();
            }
            _showToast("图片加载中，请稍后");
            return;
        }
        HashMap<String, Object> map = mEditBookMarager.getContent();
        // A null map means the form helper rejected the input.
        if (map == null) {
            _showToast("请填写正确信息");
            return;
        } else {
            int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
            String token = MySharedPreferences.getInstance().getToken(this);
            map.put("user_id", user_id);
            map.put("token", token);
            // Null texts are sent as "无" so the server always gets both fields.
            if (symptom == null){
                map.put("symptom", "无");	// 自述症状
            }else {
                map.put("symptom", symptom);	// 自述症状
            }
            if (bad_habits == null){
                map.put("bad_habits", "无");	//不良嗜好
            }else {
                map.put("bad_habits", bad_habits);	//不良嗜好
            }
            JSONArray jsList = new JSONArray();
            if (list.size() > 0){
                // Each image becomes an object with an empty symptom_img, its base64 as content
                // and file_type 1; a JSONException drops only that image, and an empty list sends
                // an empty array.
                for (int i = 0; i < list.size(); i++) {
                    JSONObject js = new JSONObject();
                    try {
                        js.put("symptom_img", "");
                        js.put("content", list.get(i).get("data"));
                        js.put("file_type", 1);
                        jsList.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            map.put("symptom_imgs", jsList);	//症状图片
            map.put("os", 2);
            // The id comes from the intent's book item, so the server edits that record.
            map.put("id",bi.id);
            String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
            map.put("reg_phone", phone);
            // Action 16 routes the reply to the branch of success that finishes the screen.
            ControllerActivity.getInstance().addCommand(2, 16, "https://app.example/medical_app/patient/editmedicalrecordbook.do", map, false, login);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing is changed.
        if (data != null) {
            String content = data.getExtras().getString("content");
            if (requestCode == 0) {
                this.findViewById(R.id.tv_zsms).setVisibility(View.GONE);
                this.symptom = content;
                tv_zs.setText(content + "");
            } else if (requestCode == 1) {
                bad_habits = content;
                ((TextView) findViewById(R.id.tv_bl)).setText(bad_habits);
            } else if (requestCode == 100) {
                imagePath = data.getStringExtra("path");
                // The picked file is decoded and encoded once here, so save can reuse the stored
                // base64.
                bitmap = BitmapFactory.decodeFile(imagePath);
                String base64 = ImageUtil.getBase64String(bitmap);
                HashMap<String, Object> map = new HashMap<>();
                map.put("bitmap", bitmap);
                map.put("data", base64);
                map.put("imagePath", imagePath);
                list.add(map);
                madapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16){
            _showToast("添加成功");
            // Both a local broadcast and an EventBus event are sent so other screens can reload
            // before this one closes.
            LocalBroadcastManager.getInstance(BookDetailsEditActivity.this).sendBroadcast(new Intent(UP_DATA_BROADCAST));
            EventBus.getDefault().post(new IOBean().Refresh());
            finish();
        }else if (action == 64){
            bdm = JsonUtils.parseJson2Obj(data.toString(), BookDetailsModel.class);
            // The counter is set before any load starts, so each callback counts down from the
            // full total.
            pendingImages = bdm.symptom_imgs.size();
            initImage(bdm);

        }
    }

    private void initImage(BookDetailsModel bdm){
        // Each saved URL loads into a throwaway ImageView; entries join the list in completion
        // order, not server order.
        for (int i = 0; i < bdm.symptom_imgs.size(); i++) {
            final String url = bdm.symptom_imgs.get(i);
            initImg(url, new ImageView(context), new XDBaseActivity.onImageView() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    String base64 = ImageUtil.getBase64String(loadedImage);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bitmap", loadedImage);
                    map.put("data", base64);
                    map.put("url", url);
                    list.add(map);
                    pendingImages--;
                    madapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }

}
