/*
 * Lists the user's saved addresses and lets one be picked as the shipping address. Every onResume
 * reloads the list with request action 32, so an address added through the right button shows up
 * on return. success parses the response into al, marks one row selected (status 1), either the
 * first row or the one whose id matches the "addres" extra, and sets a new adapter. Tapping a row
 * moves the selection, and the save button posts the selected row on the EventBus as an IOBean
 * tagged -921, then finishes.
 */
package hz.com.xd.android.zyzj.activity.setting.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.PhotoEAddressAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.model.UserData;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class AddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private ListView lv_content;
    
    private Button bt_save;
    
    private PhotoEAddressAdapter adapter;
    
    private AddresList al;
    
    private PrescriptionmMdel pmd;
    
    /**
     * Address chosen earlier, from the "addres" extra; its id decides which row starts selected,
     * and when it is null the first row is selected.
     */
    private AddresList.MyAddres chakAddres;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.photo_addres_list);
        setTitle("选择寄货地址");
        setLeftImage();
        setRButton(R.drawable.add);
        if (getIntent().getExtras() != null)
        {
            chakAddres = (AddresList.MyAddres) getIntent().getExtras()
                    .get("addres");
        }
        init();
        setListener();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from
        // AddAddressActivity.
        getAddres();
    }
    
    @Override
    protected void onRButtonClick()
    {
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivity(intent);
    }
    
    private void init()
    {
        lv_content = (ListView) findViewById(R.id.lv_content);
        
        bt_save = (Button) findViewById(R.id.bt_save);
        
        lv_content.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Clears every row and marks the tapped one, so exactly one row is selected after a tap.
        for (int i = 0; i < al.rows.size(); i++)
        {
            al.rows.get(i).status = 0;
        }
        al.rows.get(position).status = 1;
        adapter.notifyDataSetChanged();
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
                        if (al == null)
                        {
                            break;
                        }
                        // Posts each row with status 1; normally only one row carries it after a
                        // load or a tap.
                        for (AddresList.MyAddres ma : al.rows)
                        {
                            if (ma.status == 1)
                            {
                                addData(ma);
                            }
                        }
                        // al is null until the first load succeeds, so tapping save before that
                        // does nothing.
                        break;
                }
            }
        };
        bt_save.setOnClickListener(listener);
    }
    
    private void addData(AddresList.MyAddres ma)
    {
        // The chosen address leaves this screen on the EventBus in an IOBean tagged -921 instead
        // of as an activity result, and the screen then closes.
        EventBus.getDefault().post(new IOBean(-921, ma));
        finish();
    }
    
    private void getAddres()
    {
        UserData ud = MySharedPreferences.getInstance().getUserData(this);
        int user_id = ud.user_id;
        String token = MySharedPreferences.getInstance().getToken(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);
        // Action 32 is the code that success parses as the address list.
        ControllerActivity.getInstance().addCommand(2, 32, "https://medical.example/medical_app/patient/myaddress.do", map, false, false);
    }
    
    @Override
    public void success(int action, Object data)
    {
        try
        {
            // Action 16 needs no handling on this screen.
            if (action == 16)
            {
            }
            else if (action == 32)
            {
                al = JsonUtils.parseJson2Obj(data.toString(), AddresList.class);
                if (al != null)
                {
                    // With an empty list no adapter is set, so on the first load the list stays
                    // blank and al holds an empty list.
                    if (al.rows.size() >= 1)
                    {
                        if(chakAddres == null)
                        {
                            al.rows.get(0).status = 1;
                        }else
                        {
                            // If the chosen id is not in the list, this loop marks no row and save
                            // posts nothing until a row is tapped.
                            for(int i =0;i < al.rows.size();i++)
                            {
                                if(chakAddres.id == al.rows.get(i).id)
                                {
                                    al.rows.get(i).status = 1;
                                }
                            }
                        }
                        // A fresh adapter is built on each load instead of updating the old one.
                        adapter = new PhotoEAddressAdapter(this, al.rows);
                        lv_content.setAdapter(adapter);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A parse error is only logged and the list on screen stays as it was.
            e.printStackTrace();
        }
    }
    
    /**
     * A failed load leaves the list unchanged with no message.
     */
    @Override
    public void failure(int action, Object data)
    {
        
    }
}
