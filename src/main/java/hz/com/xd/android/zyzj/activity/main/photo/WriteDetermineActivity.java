/*
 * Last step of a manual herbal prescription. It receives a PrescriptionmMdel as "pmd", lists its
 * herbs and lets the user pick one of three preparation options, a dose count and a remark. The
 * right button copies these into pmd and requires every herb to have a nonzero weight. Then it
 * either submits the order, when there are no patent drugs, or passes pmd on to
 * EditPatentActivity. A successful submit reply calls the application's exit and opens the order
 * detail screen with the returned id.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.adapter.WritePrescr2Adapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.NumAddView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动开单 --> 方剂处方
 */
public class WriteDetermineActivity extends BaseActivity implements View.OnClickListener {

	private PrescriptionmMdel pmd;

	/**
	 * The three option views are matched to their position here, and that position is what
	 * MyUitl._getDuryStatus turns into the status string.
	 */
	private int[] tv_path = { R.id.tv_chack1, R.id.tv_chack2, R.id.tv_chack3 };
	private TextView[] tvs = new TextView[tv_path.length];
	private NumAddView nav_number;
	private EditText et_bz;
	private NoScrollListView lv_write_out_aprescription;

	private WritePrescr2Adapter adapter;
	/**
	 * Replaced by the status for option 0 as soon as initView runs ChageView(0).
	 */
	private String duryStatus = "药材";

	/**
	 * Holds the herb total only after addData recomputes it.
	 */
	private double money = 0;
	private int type = 0;// 0为普通开处方，1为中成药开处方

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.determine_the_medicines);

		initView();

		if (getIntent().getExtras() != null) {
			pmd = (PrescriptionmMdel) getIntent().getExtras().get("pmd");
			setData();
		}
	}

	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();

		// The chosen status, price, dose count and remark are written into pmd before validation,
		// so pmd is updated even when the weight check below stops the submit.
		pmd.druy_status = duryStatus;
		pmd.fee = money;
		pmd.chinese_medicine.amount = nav_number.getIndex();

		String remark = et_bz.getText().toString().trim();
		pmd.chinese_medicine.remark = remark;

		// 检查所有药材是否设置重量
		for (OrderModel.Drug d : pmd.chinese_medicine.list) {
			// Stops at the first herb with weight 0 and names only that herb; the user must fix
			// herbs one at a time.
			if (d.weight == 0) {
				_showToast("请给   " + d.name + "  药材设置重量");
				return;
			}
		}

		// type is decided in setData, where 0 means pmd carries no patent drugs.
		if (type == 0) {
			addData();
		} else {
			addData(false);
		}
	}

	/**
	 * 方法描述：界面设置方法 方法名：initView
	 */
	private void initView() {
		nav_number = (NumAddView) findViewById(R.id.nav_number);
		et_bz = (EditText) findViewById(R.id.et_bz);
		lv_write_out_aprescription = (NoScrollListView) findViewById(R.id.lv_write_out_aprescription);
		for (int i = 0; i < tvs.length; i++) {
			tvs[i] = (TextView) findViewById(tv_path[i]);
			tvs[i].setOnClickListener(this);
		}
		// Selects the first option by default so duryStatus always holds a valid status before any
		// click.
		ChageView(0);
	}

	/**
	 * 
	 * 方法描述：转换数据至界面 方法名：setData
	 */
	private void setData() {
		// 看有没有包含中成药
		if (pmd.chinese_patent_drug == null || pmd.chinese_patent_drug.list == null
				|| pmd.chinese_patent_drug.list.size() == 0) {
			// A null patent-drug block, a null list or an empty list all count as no patent drugs,
			// so the button submits directly.
			type = 0;
			setRButton("完成");
		} else {
			type = 1;
			setRButton("下一步");
		}
		
		// The adapter shows the same chinese_medicine.list object that onRButtonClick later checks
		// and addData sends.
		adapter = new WritePrescr2Adapter(this, pmd.chinese_medicine.list);
		lv_write_out_aprescription.setAdapter(adapter);
		
		Log.i("ee", money + "");
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tvs.length; i++) {
			// Only the three option views use this listener, so a click always maps to one index.
			if (tvs[i].equals(v)) {
				ChageView(i);
			}
		}
	}

	/**
	 * 
	 * 方法描述：跳转到中成药开药界面
	 * 
	 */
	private void addData(boolean i) {
		Intent intent = new Intent(this, EditPatentActivity.class);
		intent.putExtra("pmd", pmd);
		startActivity(intent);
	}

	/**
	 * 
	 * 方法描述：普通提交数据 方法名：addData
	 */
	private void addData() {
		// 计算总价格
		money = 0;
		if (pmd.chinese_medicine != null && pmd.chinese_medicine.list != null) {
			for (OrderModel.Drug dg : pmd.chinese_medicine.list) {
				// The unit price is multiplied by the weight and summed. For example, herbs at 0.5
				// × 10 and 2 × 3 give 5 + 6 = 11.
				money = money + dg.money * dg.weight;
			}
		}
		pmd.fee = money;

		try {
			int user_id = MySharedPreferences.getInstance().getUserData(WriteDetermineActivity.this).user_id;
			String token = MySharedPreferences.getInstance().getToken(WriteDetermineActivity.this);
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("user_id", user_id);
			map.put("token", token);
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(WriteDetermineActivity.this).reg_phone;
			map.put("reg_phone", phone);
			
			if (pmd.chinese_medicine != null) {
				JSONObject chinese_medicine = new JSONObject();

				// Sends the status copied from duryStatus in onRButtonClick, and reads the dose
				// count from the view again.
				chinese_medicine.put("status", pmd.druy_status + "");
				chinese_medicine.put("amount", nav_number.getIndex());
				chinese_medicine.put("remark", pmd.chinese_medicine.remark);

				JSONArray list1 = new JSONArray();
				for (int i = 0; i < pmd.chinese_medicine.list.size(); i++) {
					JSONObject map1 = new JSONObject();
					map1.put("name", pmd.chinese_medicine.list.get(i).name);
					map1.put("weight", pmd.chinese_medicine.list.get(i).weight);
					map1.put("id", pmd.chinese_medicine.list.get(i).id);
					list1.put(map1);
				}
				chinese_medicine.put("list", list1);
				map.put("chinese_medicine", chinese_medicine);
			}
			
			// The fee sent is the per-dose total times the dose count, so 11 with 7 doses sends
			// 77.
			map.put("fee", pmd.fee * nav_number.getIndex());

			ControllerActivity.getInstance().addCommand(2, 16,
					"https://medapp.example/medical_app/patient/createmyorder.do", map, false, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 方法描述：切换状态 方法名：ChageView 参数：@param num
	 */
	private void ChageView(int num) {
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setTextColor(getResources().getColor(R.color.m_black));
			// Every option is first reset to black on white, so only the chosen index ends up red.
			tvs[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_bg));
			if (i == num) {
				tvs[i].setTextColor(getResources().getColor(R.color.white));
				tvs[i].setBackgroundColor(getResources().getColor(R.color.m_red));
				duryStatus = MyUitl._getDuryStatus(i);
			}
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			try {
				JSONObject js = new JSONObject(data.toString());
				if (js != null) {
					// exit runs before the id is read, so if "id" is missing the JSONException
					// comes after exit and is only printed.
					MyApplication.getInstance().exit();
					Intent intent = new Intent(this, DruyOrderDetilsActivity.class);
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
