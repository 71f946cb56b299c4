/*
 * Lists the user's saved addresses and switches the list in and out of an edit mode. getAddres
 * sends a request tagged 16, and success() parses the reply into AddresList and builds a new
 * adapter from its rows. Pull to refresh repeats the load. The right button flips isEdit and the
 * adapter's edit flag together, and the add button opens AddAddressActivity. A delete request is
 * tagged 32, and its success reloads the list.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;
import hz.com.xd.android.zyzj.adapter.ManagerAddresAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.UserData;

import java.util.HashMap;

public class ManagerAddresActivity extends BaseActivity {
	private NoScrollListView nsl_content;
	private Button bt_add;
	private ManagerAddresAdapter mAdapter;
	private AddresList al;
	/**
	 * Mirrors the flag given to the adapter. upR reads and flips it so the button label and the
	 * rows stay in step.
	 */
	private boolean isEdit=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_addres_activity);
		setTitle("地址管理");
		setLeftImage();
		init();
		setRButton("编辑");
		setListener();
		getAddres();
	}

	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		upR();
	}

	public void upR() {
		// There is no adapter before the first load finishes, so the button does nothing until
		// then.
		if(mAdapter!=null){
			if(isEdit){
				setRText("编辑");
				mAdapter.setIsEdite(false);
				// Redraws the rows so they show or hide their edit controls under the new flag.
				mAdapter.notifyDataSetChanged();
				isEdit=false;
				return;
			}else{
				setRText("完成");
				mAdapter.setIsEdite(true);
				mAdapter.notifyDataSetChanged();
				isEdit=true;
				return;
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		super.onStart();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		getAddres();
	}

	private void init() {
		nsl_content = (NoScrollListView) findViewById(R.id.nsl_content);
		bt_add = (Button) findViewById(R.id.bt_add);
	}

	private void setListener() { 
		bt_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagerAddresActivity.this,
						AddAddressActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setData(AddresList al) {
		// Each load makes a new adapter, which replaces the old one and its edit state.
		mAdapter=new ManagerAddresAdapter(this, al.rows);
		nsl_content.setAdapter(mAdapter);
	}

	private void deletAddres(int id) {
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("token", token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		// Tagged 32 so success() can tell a delete reply from a list reply, which is tagged 16.
		ControllerActivity.getInstance().addCommand(2, 32,
				"https://clinic-api.example/medical_app/patient/deladdress.do", map, false, false);
	}

	private void getAddres() {
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		int user_id = ud.user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://clinic-api.example/medical_app/patient/myaddress.do", map, false, false);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			// Maps the raw reply text onto AddresList, whose rows feed the adapter.
			al = JsonUtils.parseJson2Obj(data.toString(), AddresList.class);
			setData(al); 
		}
		if (action == 32) { 
			isEdit=false;
			upR();
			getAddres();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}

}
