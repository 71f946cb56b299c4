/*
 * Lets the user pick a delivery address and submit the prescription from the "pmd" extra as an
 * order to that address. The address list is fetched again in every onResume and the first row is
 * preselected. Item taps move a single selection mark, stored in each row's status field. The save
 * button sends the order for the marked row, combining the address fields with the serialised
 * prescription and pmd.fee. In success, action 16 handles the order response and action 32 handles
 * the address list.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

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
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.adapter.PhotoEAddressAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.model.UserData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoEAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView lv_content;
	private PhotoEAddressAdapter adapter;
	/**
	 * Stays null until the first address response, which is why the save handler checks it; status
	 * 1 on a row marks it as the chosen address.
	 */
	private AddresList al;
	private Button bt_save;
	private PrescriptionmMdel pmd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.photo_addres_list);
		setTitle("编辑地址");
		setLeftImage();
		setRButton(R.drawable.add);
		if (getIntent().getExtras() != null) {
			pmd = (PrescriptionmMdel) getIntent().getExtras().get("pmd");
		}
		init();
		setListener();
	}
	protected void onResume() {
		super.onResume();
		// Fetching in onResume covers both the first display and the return from
		// AddAddressActivity, so a newly added address shows up.
		getAddres();
	}
	protected void onRButtonClick() {
		// Opens the add-address form; the list refreshes on return through onResume.
		Intent intent = new Intent(this,AddAddressActivity.class);
		startActivity(intent);
	};
	private void init() {
		lv_content = (ListView) findViewById(R.id.lv_content);
		bt_save = (Button) findViewById(R.id.bt_save);
		lv_content.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every mark and then marks the tapped row, so exactly one row carries status 1.
		// For example, tapping row 2 while row 0 is marked moves the mark to row 2.
		for (int i = 0; i < al.rows.size(); i++) {
			al.rows.get(i).status = 0;
		}
		al.rows.get(position).status = 1;
		adapter.notifyDataSetChanged();
	}
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bt_save:
					if (al == null) {
						break;
					}
					// Because selection keeps at most one row marked, this sends at most one
					// order; an empty list sends none.
					for (AddresList.MyAddres ma : al.rows) {
						if (ma.status == 1) {
							addData(ma);
						}
					}
					break;

				default:
					break;
				}
			}
		};
		bt_save.setOnClickListener(listener);

	}
	private void addData(AddresList.MyAddres ma) {
		// Maps the row's name and phone_num to the consignee and consignee_phone parameters.
		addData(ma.name, ma.phone_num, ma.province, ma.city, ma.district, ma.address);
	}
	private void addData(String consignee, String consignee_phone,
			String province, String city, String district, String address) {
		try {
			int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
			String token = MySharedPreferences.getInstance().getToken(this);
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			map.put("user_id", user_id);
			map.put("token", token);
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
			map.put("reg_phone", phone);
			map.put("consignee", consignee);
			map.put("consignee_phone", consignee_phone);
			map.put("province", province);
			map.put("city", city);
			map.put("district", district);
			map.put("address", address);
			// Only the herbal and patent-drug objects are null-checked here; their lists are read
			// directly. The fee is sent as pmd.fee holds it and is not recomputed, and no remark
			// is added to the patent-drug part.
			if (pmd.chinese_medicine != null) {
				JSONObject chinese_medicine = new JSONObject();
				chinese_medicine.put("status",pmd.druy_status+"" );
				chinese_medicine.put("amount", pmd.chinese_medicine.amount);
				chinese_medicine.put("remark", pmd.chinese_medicine.remark);
				JSONArray list1 = new JSONArray();
				for (int i = 0; i < pmd.chinese_medicine.list.size(); i++) {
					JSONObject map1 =new JSONObject();
					map1.put("name", pmd.chinese_medicine.list.get(i).name);
					map1.put("weight", pmd.chinese_medicine.list.get(i).weight);
					map1.put("id", pmd.chinese_medicine.list.get(i).id);
					list1.put(map1);
				}
				chinese_medicine.put("list", list1);
				map.put("chinese_medicine", chinese_medicine);
			}
			
			if (pmd.chinese_patent_drug != null) {
				JSONObject chinese_patent_drug = new JSONObject();
				JSONArray list2 = new JSONArray();
				for (int i = 0; i < pmd.chinese_patent_drug.list.size(); i++) {
					JSONObject map1 =new JSONObject();
					map1.put("name", pmd.chinese_patent_drug.list.get(i).name);
					map1.put("amount", pmd.chinese_patent_drug.list.get(i).amount);
					map1.put("id", pmd.chinese_patent_drug.list.get(i).id);
					list2.put(map1);
				}
				chinese_patent_drug.put("list", list2);
				map.put("chinese_patent_drug", chinese_patent_drug);
			}
			map.put("fee",pmd.fee);
			ControllerActivity.getInstance().addCommand(2, 16, "https://app-server.example/medical_app/patient/createmyorder.do", map, false, true);
					
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	private void getAddres() {
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		int user_Id = ud.user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_Id);
		map.put("token", token);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		// Action 32 keeps this response apart from the order response (16) in success.
		ControllerActivity.getInstance().addCommand(2, 32, "https://app-server.example/medical_app/patient/myaddress.do", map, false, false);
	}

	@Override
	public void success(int action, Object data) {
		try {
			if (action == 16) {
				JSONObject js = new JSONObject(data.toString());
				if (js != null) {
					MyApplication.getInstance().exit();
					Intent intent = new Intent(this,DruyOrderDetilsActivity.class);
					intent.putExtra("id", js.getInt("id"));
					startActivity(intent);
				}
			}else if (action == 32) {
				al = JsonUtils.parseJson2Obj(data.toString(), AddresList.class);
				if (al != null) {
					// Preselecting the first address lets save work without a tap. An empty list
					// leaves nothing marked, so save sends nothing.
					if (al.rows.size() > 0) {
						al.rows.get(0).status = 1;
					}
					// A new adapter is built on each refresh with the fresh rows, so a selection
					// made before leaving the screen resets to the first row on return.
					adapter = new PhotoEAddressAdapter(this, al.rows);
					lv_content.setAdapter(adapter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void failure(int action, Object exception) {}
}
