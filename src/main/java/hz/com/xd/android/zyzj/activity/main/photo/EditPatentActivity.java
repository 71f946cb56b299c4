/*
 * Lets the user review the patent-drug items of the prescription passed in the "pmd" extra, type a
 * remark, and submit it as an order with the right button. Submitting first recomputes pmd.fee
 * with getMoeny. addData then serialises the herbal and patent-drug parts of pmd into JSON objects
 * inside the request map. On success every activity registered with MyApplication is closed, and
 * the order-details screen opens with the id the server returned.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.adapter.WriteZcy2Adapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPatentActivity extends BaseActivity {
	private NoScrollListView lv_write_out_aprescription2;
	private WriteZcy2Adapter Zcadapter;
	
	private EditText et_bz;
	private PrescriptionmMdel pmd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_oatent_activity);
		setRButton("完成");
		// Registration lets MyApplication.exit() in success close this screen together with the
		// others in the flow.
		MyApplication.getInstance().addActivity(this);
		if (getIntent().getExtras() != null) {
			pmd = (PrescriptionmMdel) getIntent().getExtras().get("pmd");
		}
		init();
		initData();
	}
	protected void onRButtonClick() {
		super.onRButtonClick();
		String remark = et_bz.getText().toString().trim();
		addData(remark);
	};
	private void init() {
		lv_write_out_aprescription2 = (NoScrollListView) findViewById(R.id.lv_write_out_aprescription2);
		 et_bz = (EditText) findViewById(R.id.et_bz);
	}
	private void initData() {
		// Reads chinese_patent_drug.list directly, so it needs pmd and its patent-drug part to be
		// present in the extras.
		Zcadapter = new WriteZcy2Adapter(this, pmd.chinese_patent_drug.list);
		lv_write_out_aprescription2.setAdapter(Zcadapter);
	}
	/**
	 * Running total written by getMoeny; it is reset to 0 on each call and copied into pmd.fee.
	 */
	private double money;
	private void getMoeny() {
		money = 0;
		if (pmd.chinese_medicine != null && pmd.chinese_medicine.list != null) {
			for(OrderModel.Drug dg : pmd.chinese_medicine.list){
				// Herbal items add price times weight. For example, 0.5 × 10 plus 1.2 × 5 gives
				// 11.
				money += dg.money * dg.weight;
			}
			// The multiplication comes before the patent drugs are added, so amount scales only
			// the herbal part. With amount 7, the 11 above becomes 77.
			money *= pmd.chinese_medicine.amount;
		}
		if (pmd.chinese_patent_drug != null && pmd.chinese_patent_drug.list != null) {
			for(OrderModel.Drug dg : pmd.chinese_patent_drug.list){
				// Patent drugs add price times their own amount with no further multiplier. For
				// example, 12.5 × 2 adds 25, so pmd.fee becomes 102.
				money += dg.money * dg.amount;
			}
		}
		pmd.fee = money;
	}
	private void addData(String remark) {
		// Recomputes the fee before the map is built, so "fee" matches the lists being sent.
		getMoeny();
		try {
			int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
			String token = MySharedPreferences.getInstance().getToken(this);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", user_id);
			map.put("token", token);
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
			map.put("reg_phone", phone);
			if (pmd.chinese_medicine != null && pmd.chinese_medicine.list != null) {
				JSONObject chinese_medicine = new JSONObject();
				// The status is sent as a string, by concatenating druy_status with an empty
				// literal.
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
			
			if (pmd.chinese_patent_drug != null && pmd.chinese_patent_drug.list != null) {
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
				// The remark typed on this screen goes only into the patent-drug object; the
				// herbal object keeps pmd.chinese_medicine.remark. If there is no patent-drug
				// part, the typed remark is not sent at all.
				chinese_patent_drug.put("remark", remark);
				map.put("chinese_patent_drug", chinese_patent_drug);
			}
			map.put("fee",pmd.fee);
			ControllerActivity.getInstance().addCommand(2, 16, "https://app-server.example/medical_app/patient/createmyorder.do", map, false, true);
					
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			JSONObject js;
			try {
				// If the response is not a JSON object or has no integer "id", the JSONException
				// is caught and the user stays on this screen.
				js = new JSONObject(data.toString());
				if (js != null) {
					// Closes the registered activities before starting the details screen, so the
					// order flow is not left on the back stack.
					MyApplication.getInstance().exit();
					Intent intent = new Intent(this,DruyOrderDetilsActivity.class);
					intent.putExtra("id", js.getInt("id"));
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void failure(int action, Object exception) {
		
	}
}
