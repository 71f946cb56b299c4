/*
 * Builds one combined order from two input managers: herbal items from WriteChineseManager and
 * patent drugs from WriteMedicineManager. ok() gathers the user's saved id, token and phone, adds
 * whatever each manager reports plus the sum of their prices, and queues action -109 through
 * ControllerActivity. Every successful reply is handed to both managers first, and only a -109
 * reply is parsed here to move on to AddressListActivity with the new order id.
 */
package hz.com.xd.android.zyzj.activity.main.photo.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xd.httpconntion.BaseFragment;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.manager.WriteChineseManager;
import hz.com.xd.android.zyzj.activity.main.photo.manager.WriteMedicineManager;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteMainFragment extends BaseFragment {
	private WriteChineseManager mWriteChineseManager;
	private WriteMedicineManager mWriteMedicineManager;

	@Override
	public void setContentView(LayoutInflater inflater,
			ViewGroup mLayerContextView, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_write_main, mLayerContextView);
		init(v);
	}
	private void init(View v) {
		mWriteChineseManager = new WriteChineseManager(getActivity(), v);
		mWriteMedicineManager = new WriteMedicineManager(getActivity(), v);
	}
	/**
	 * A JSONException from JSON handling is passed to the caller.
	 */
	public void ok() throws JSONException{
		int user_id = MySharedPreferences.getInstance().getUserData(getActivity()).user_id;
		String token =MySharedPreferences.getInstance().getToken(getActivity());
		String phone = MySharedPreferences.getInstance().getUserData(getActivity()).reg_phone;
		HashMap<String, Object> chineseMap = mWriteChineseManager.getData();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("reg_phone", phone);
		map.put("os", 2);
		JSONObject chinese_medicine = new JSONObject();
		// A null map from the herbal manager leaves chinese_medicine as an empty object; otherwise
		// its integer type decides whether submission continues.
		if(chineseMap==null){
		}else{
			int type = (Integer) chineseMap.get("type");
			// Type 0 aborts the whole submission, so no request is sent even if patent drugs were
			// entered.
			if (type == 0) {
				return;
			}
			chinese_medicine = (JSONObject) chineseMap.get("data");
			map.put("chinese_medicine", chinese_medicine);
		}
		JSONObject chinese_patent_drug = mWriteMedicineManager.getData();
		if(chinese_patent_drug!=null){
			map.put("chinese_patent_drug", chinese_patent_drug);
		}
		// The fee is the plain sum of both managers' prices, for example 12.5 + 8.0 = 20.5.
		double fee = mWriteChineseManager.getMoney() + mWriteMedicineManager.getMoney();
		// Written again here so the key is always present: it holds the manager's data, or an
		// empty object when the herbal map was null.
		map.put("chinese_medicine", chinese_medicine);
		map.put("fee", fee);
		ControllerActivity.getInstance().addCommand(2, -109, "https://medical.example/medical_app/patient/createmyorder.do", map, false, true);
	}
	@Override
	public void failure(int action, Object exception) {
	}
	@Override
	public void success(int action, Object data) {
		// Both managers see every successful reply regardless of action, before the order check
		// below.
		mWriteChineseManager.success(action, data);
		mWriteMedicineManager.success(action, data);
		if(action==-109){
			JSONObject js;
			try {
				// The reply text must be a JSON object with an integer id; a parse error or a
				// missing id is caught and printed, and no navigation happens.
				js = new JSONObject(data.toString());
				if(js!=null){
					// MyApplication's exit is called before the address list is started, and the
					// returned order id goes along as the id extra.
					MyApplication.getInstance().exit();
					Intent intent=new Intent(getActivity(),AddressListActivity.class);
					intent.putExtra("id", js.getInt("id"));
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

}
