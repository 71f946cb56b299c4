/*
 * Collects a new medical record book: the fields managed by EditBookMarager, self-described
 * symptoms and bad habits typed on IputActivity, and up to three photos. Text returns through
 * onActivityResult with request codes 0 and 1; results with request code 100 carry an image path
 * that is decoded, turned into Base64 and added to list, which also backs the photo grid adapter.
 * Saving merges all of it into the map from EditBookMarager and queues it with action 16. success
 * toasts, sends a local broadcast and an EventBus refresh event, then finishes.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.IputActivity;
import hz.com.xd.android.zyzj.activity.setting.adapter.AddBookImageAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.EditBookMarager;
import hz.com.xd.android.zyzj.utils.ImageUtil;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//添加病历
public class BookDetailsAddActivity extends BaseActivity
{
    private Button bt_save;
    
    private TextView tv_zs;
    
    /**
     * Owns the ll_editBook form block; setData treats a null result from getContent as invalid
     * input.
     */
    private EditBookMarager mEditBookMarager;
    
    //拍照
    private NoScrollGridView nsgv_content;
    
    private ImageChooserManager imageChooserManager;
    
    private String imagePath;
    
    private Bitmap bitmap;
    
    /**
     * Null until a symptom text comes back from IputActivity; while null it is sent as "无".
     */
    private String symptom = null;
    
    /**
     * Null until a bad-habits text comes back; while null it is sent as "无".
     */
    private String bad_habits = null;
    
    private RelativeLayout rl_zs;//自述症状跳转
    
    private AddBookImageAdapter madapter;
    
    /**
     * One map per photo with keys "bitmap", "data" (Base64) and "imagePath"; the grid adapter
     * shares this list, so adding and notifying updates the grid.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book_activity);
        setTitle("添加患者信息");
        setLeftImage();
        init();
        setListener();
    }
    
    private void init()
    {
        mEditBookMarager = new EditBookMarager(this,
                findViewById(R.id.ll_editBook));
        
        bt_save = (Button) findViewById(R.id.bt_save);
        
        nsgv_content = (NoScrollGridView) findViewById(R.id.nsgv_content);
        
        rl_zs = (RelativeLayout)findViewById(R.id.rl_zs);
        
        tv_zs = (TextView)findViewById(R.id.tv_zs_zx);
        
        madapter = new AddBookImageAdapter(context, list);
        // Passes the field listener that enforces the photo limit, not the one built in
        // setListener; field initializers run at construction, so it is already set here.
        madapter.setListener(listener);
        nsgv_content.setAdapter(madapter);
        
        findViewById(R.id.ll_oldZl).setVisibility(View.GONE);
        
        bt_save.setText("保存");
        
        // The chooser settings are applied each time this screen is created.
        initImageChooser();
    }
    
    private void initImageChooser()
    {
        imageChooserManager = ImageChooserManager.getInstance();
        imageChooserManager.settings().setChooseMode(2).setScaleWidth(750)
                .setScaleHeight(1334)
                .setShape(10);
    }
    
    private void setListener()
    {
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.bt_save:
                        setData(true);
                        break;
                    case R.id.rl_zs:
                        Intent it = new Intent(BookDetailsAddActivity.this, IputActivity.class);
                        it.putExtra("title", "自述症状");
                        it.putExtra("content", tv_zs.getText().toString());
                        // The current symptom text goes along so the editor opens with it; the
                        // bad-habits request sends no existing content.
                        startActivityForResult(it, 0);
                        break;
                    case R.id.rl_bl:
                        Intent itBl = new Intent(BookDetailsAddActivity.this, IputActivity.class);
                        itBl.putExtra("title", "不良嗜好");
                        startActivityForResult(itBl, 1);
                        break;
                }
            }
        };
        bt_save.setOnClickListener(listener);
        rl_zs.setOnClickListener(listener);//自述症状跳转
        findViewById(R.id.rl_bl).setOnClickListener(listener);
    }
    
    /**
     * login is only forwarded as the last flag of addCommand; the save button passes true.
     */
    private void setData(boolean login)
    {
        HashMap<String, Object> map = mEditBookMarager.getContent();
        if (map == null)
        {
            _showToast("请填写正确信息");
        }
        else
        {
            int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
            
            String token = MySharedPreferences.getInstance().getToken(this);
            
            map.put("user_id", user_id);
            
            map.put("token", token);
            // Only null falls back to "无"; an empty string returned by the editor is sent as it
            // is.
            if (symptom == null)
            {
                map.put("symptom", "无");
            }
            else
            {
                map.put("symptom", symptom);
            }
            
            if (bad_habits == null)
            {
                map.put("bad_habits", "无");
            }
            else
            {
                map.put("bad_habits", bad_habits);
            }
            
            // Each photo becomes an object with an empty symptom_img, its Base64 string as content
            // and file_type 1; with no photos the symptom_imgs key is left out.
            if (list.size() > 0)
            {
                JSONArray jsList = new JSONArray();
                for (int i = 0; i < list.size(); i++)
                {
                    JSONObject js = new JSONObject();
                    try
                    {
                        js.put("symptom_img", "");
                        js.put("content", list.get(i).get("data"));
                        js.put("file_type", 1);
                        jsList.put(js);
                    }
                    catch (JSONException e)
                    {
                        // A photo whose JSON entry fails is logged and left out of the array.
                        e.printStackTrace();
                    }
                }
                map.put("symptom_imgs", jsList);
            }
            
            map.put("os", 2);
            String phone = MySharedPreferences.getInstance()
                    .getUserData(this).reg_phone;
            map.put("reg_phone",phone);
            ControllerActivity
                    .getInstance()
                    .addCommand(
                            2,
                            16,
                            "https://medical.example/medical_app/patient/addmedicalrecordbook.do",
                            map, false, login);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a cancel, changes nothing.
        if (data != null)
        {
            String content = data.getExtras().getString("content");
            if (requestCode == 0)
            {
                // Hides the hint label once a symptom text exists.
                findViewById(R.id.tv_zsms).setVisibility(View.GONE);
                symptom = content;
                tv_zs.setText(symptom + "");
            }
            else if (requestCode == 1)
            {
                bad_habits = content;
                ((TextView) findViewById(R.id.tv_bl)).setText(bad_habits);
            }
            else if (requestCode == 100)
            {
                // The bitmap is kept in the map for the grid, while the Base64 string is what
                // setData uploads.
                imagePath = data.getStringExtra("path");
                bitmap = BitmapFactory.decodeFile(imagePath);
                String base64 = ImageUtil.getBase64String(bitmap);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("bitmap", bitmap);
                map.put("data", base64);
                map.put("imagePath", imagePath);
                list.add(map);
                madapter.notifyDataSetChanged();
            }
        }
    }
    
    View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // With three photos already in the list the chooser is not opened, so at most three
            // are sent.
            if (list.size() >= 3)
            {
                ToastUtil.show(context, "最多添加3张照片");
            }
            else
            {
                imageChooserManager.startChooseImage(BookDetailsAddActivity.this);
            }
        }
    };
    
    @Override
    public void success(int action, Object data)
    {
        // Only action 16, the record upload, is handled.
        if (action == 16)
        {
            _showToast("添加成功");
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(UP_DATA_BROADCAST));
            // Besides the local broadcast, a refresh IOBean is posted on the EventBus before
            // closing.
            EventBus.getDefault().post(new IOBean().Refresh());
            finish();
        }
    }
    
    /**
     * On a failed upload the form stays open with its input and nothing is shown.
     */
    @Override
    public void failure(int action, Object data)
    {
        
    }
}
