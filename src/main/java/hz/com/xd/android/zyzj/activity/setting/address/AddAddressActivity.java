/*
 * Shows a consignee address form that either creates a new shipping address or edits an existing
 * one, chosen by the "IntentType" extra (0 add, 1 edit). onCreate reads the extras, binds the
 * views in init, then fills the fields from stored user data and the saved location or from the
 * passed address, and only then attaches the save listener. On save, getData trims and validates
 * the six fields and hands them to addAddres or EditAddres, which build a parameter map and queue
 * it with action code 16. success for action 16 shows a toast, sends UP_DATA_BROADCAST locally and
 * closes the screen.
 */
package hz.com.xd.android.zyzj.activity.setting.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

//添加地址   修改地址
public class AddAddressActivity extends BaseActivity
{
    private EditText et_name;//姓名

    private EditText et_phone;//手机

    private EditText et_addresa;//省

    private EditText et_addresb;//市

    private EditText et_addresc;//区

    private EditText et_addres2;//地址

    private Button bt_save;//保存

    /**
     * 0 means add and 1 means edit; any other value leaves the title and button text unset,
     * prefills nothing and makes the save button do nothing.
     */
    private int IntentType = 0;

    /**
     * Address being edited, read from the "myAddres" extra and null when absent; EditAddres reads
     * its id directly, so edit mode relies on this extra being present.
     */
    private AddresList.MyAddres myAddres;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editing_address_activity);
        // getExtras() returns null when the intent carries no extras, so the defaults stay: add
        // mode and no address.
        if(getIntent().getExtras()!=null)
        {
            IntentType = getIntent().getExtras().getInt("IntentType", 0);
            myAddres = (AddresList.MyAddres) getIntent().getExtras().get("myAddres");
        }
        setLeftImage();
        // init has to run before the mode branch, because setData, setEditData and the button text
        // all use the views it looks up.
        init();
        if(IntentType==0)
        {
            setTitle("添加收货地址");
            bt_save.setText("添加");
            setData();
        }else if(IntentType==1)
        {
            setTitle("编辑收货地址");
            bt_save.setText("保存");
            setEditData();
        }
        setListener();
    }
    private void init()
    {
        et_name = (EditText)findViewById(R.id.et_name);

        et_phone = (EditText)findViewById(R.id.et_phone);

        et_addresa = (EditText)findViewById(R.id.et_addresa);

        et_addresb = (EditText)findViewById(R.id.et_addresb);

        et_addresc = (EditText)findViewById(R.id.et_addresc);

        et_addres2 = (EditText)findViewById(R.id.et_addres2);

        bt_save = (Button)findViewById(R.id.bt_save);
    }
    /**
     * 新建地址时设置数据
     */
    private void setData()
    {
        // The stored location may be null, in which case only name and phone are prefilled; the
        // user data is dereferenced without a check, so it must already be stored.
        Coordinates c = MySharedPreferences.getInstance().getLocrain(this);

        UserData ud = MySharedPreferences.getInstance().getUserData(this);

        et_name.setText(ud.name);

        et_phone.setText(ud.phone);

        if(c!=null)
        {
            et_addresa.setText(c.get_Province());

            et_addresb.setText(c.get_City());

            et_addresc.setText(c.get_District());

            // The detail field is built by MyUitl._changeString from the full address string and
            // the second address string with every space removed.
            et_addres2.setText(MyUitl._changeString(c.get_AddrStr(), c.get_AddrStr2().replace(" ", "").trim()));
        }

    }
    private void setEditData()
    {
        // With no address passed, edit mode opens with empty fields.
        if(myAddres!=null)
        {
            et_name.setText(myAddres.name);

            et_phone.setText(myAddres.phone_num);

            et_addresa.setText(myAddres.province);

            et_addresb.setText(myAddres.city);

            et_addresc.setText(myAddres.district);

            et_addres2.setText(myAddres.address);
        }
    }
    private void getData(int type)
    {
        String consignee = et_name.getText().toString().trim();

        String consignee_phone = et_phone.getText().toString().trim();

        String province = et_addresa.getText().toString().trim();

        String city = et_addresb.getText().toString().trim();

        String district = et_addresc.getText().toString().trim();

        String address = et_addres2.getText().toString().trim();
        // Checks run in order and only the first failure shows a toast, with nothing sent; for
        // example an empty name plus a bad phone shows only the name message. The phone is checked
        // with _isPhone, not just for emptiness.
        if(MyUitl._isEmpty(consignee))
        {
            _showToast("姓名不能为空");
        }else if(!MyUitl._isPhone(consignee_phone))
        {
            _showToast("请输入正确手机号");
        }else if(MyUitl._isEmpty(province))
        {
            _showToast("省不能为空，如北京填北京");
        }else if(MyUitl._isEmpty(city))
        {
            _showToast("市不能为空");
        }else if(MyUitl._isEmpty(district))
        {
            _showToast("地区不能为空");
        }else if(MyUitl._isEmpty(address))
        {
            _showToast("详细地址不能为空");
        }else
        {
            // 0 creates; any other value edits, though the listener only ever passes 0 or 1.
            if(type == 0)
                addAddres(consignee,consignee_phone,province,city,district,address);
            else
                EditAddres(consignee,consignee_phone,province,city,district,address);

        }
    }
    private void addAddres(String consignee,String consignee_phone,String province,String city,String district,String address)
    {
        UserData ud = MySharedPreferences.getInstance().getUserData(this);
        int user_id = ud.user_id;

        String token = MySharedPreferences.getInstance().getToken(this);

        // user_id and reg_phone come from stored user data, the token is stored separately, and os
        // is always 2.
        HashMap <String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("consignee", consignee);
        map.put("consignee_phone", consignee_phone);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("address", address);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance()
                .getUserData(this).reg_phone;
        map.put("reg_phone",phone);

        // Action code 16 is the value success checks before toasting and closing this screen.
        ControllerActivity.getInstance().addCommand(2, 16, "https://medical.example/medical_app/patient/addaddress.do", map, false, false);
    }
    private void EditAddres(String consignee,String consignee_phone,String province,String city,String district,String address)
    {
        // Same parameters as adding, plus the id of the address passed in, which identifies the
        // record being edited.
        int id = myAddres.id;
        String token = MySharedPreferences.getInstance().getToken(this);

        HashMap <String, Object> map = new HashMap<String, Object>();
        UserData ud = MySharedPreferences.getInstance().getUserData(this);
        map.put("user_id", ud.user_id);
        map.put("id", id);
        map.put("consignee", consignee);
        map.put("consignee_phone", consignee_phone);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("address", address);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance()
                .getUserData(this).reg_phone;
        map.put("reg_phone",phone);

        ControllerActivity.getInstance().addCommand(2, 16, "https://medical.example/medical_app/patient/editaddress.do", map, false, false);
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
                // Save maps the mode straight to getData's type, so an unknown IntentType ignores
                // the tap.
                if(IntentType ==0)
                {
                    getData(0);
                }
                else if(IntentType ==1)
                {
                    getData(1);
                }

                    break;
                }
            }
        };
        bt_save.setOnClickListener(listener);
    }
    @Override
    public void success(int action, Object data)
    {
        // The toast text follows the current mode; the local broadcast is sent before finish so it
        // goes out while the activity is still alive.
        if(action == 16)
        {
            if(IntentType==0)
            {
                _showToast("添加成功");
            }else if(IntentType==1)
            {
                _showToast("保存成功");
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(UP_DATA_BROADCAST));

            finish();
        }
    }
    /**
     * On a failed request the form stays open and nothing is shown.
     */
    @Override
    public void failure(int action, Object data)
    {

    }
}
