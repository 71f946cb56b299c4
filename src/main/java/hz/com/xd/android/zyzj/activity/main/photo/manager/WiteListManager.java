/*
 * Keeps an editable drug list for an order and submits it. Typing a keyword and pressing Enter or
 * the add icon queues a search (action 1). success passes the parsed results to SeekDrugManager,
 * whose ChakItem callback feeds the chosen item to NewData. NewData rejects duplicate names, sorts
 * the list and refreshes the grid adapter, which shares the same list. Three tabs set duryStatus
 * through ChageView. The bottom area stays hidden while the list is empty. ok() validates every
 * entry, splits it into weight-based and amount-based JSON lists, and queues order action -109
 * with a computed fee.
 */
package hz.com.xd.android.zyzj.activity.main.photo.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.adapter.WiteListAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.SeekDrugManager;
import hz.com.xd.android.zyzj.model.GetDrugModel;
import hz.com.xd.android.zyzj.model.GetDrugModel.GetDrugItem;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.model.OrderModel.Drug;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.NumAddView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiteListManager implements OnClickListener {

	private EditText et_seek;
	private TextView iv_addIcon;
	private NoScrollGridView ngc_content;

	private WiteListAdapter adapter;
	/**
	 * The same instance is handed to WiteListAdapter, so changes here show up in the grid after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Drug> list = new ArrayList<Drug>();
	private NumAddView nav_number;
	private TextView tv_upData;
	private EditText et_bz;
	private LinearLayout ll_bottom;
	/**
	 * Parallel to tvs: index i of the tab views matches index i passed to ChageView and
	 * MyUitl._getDuryStatus.
	 */
	private int tv_path[] = { R.id.tv_chack1, R.id.tv_chack2,
			R.id.tv_chack3 };
	private TextView tvs[] = new TextView[tv_path.length];
	private Context context;
	private SeekDrugManager mSeekDrugManager;
	/**
	 * Initial value only; the constructor's ChageView(0) replaces it with the status for the first
	 * tab.
	 */
	private String duryStatus="药材";

	public WiteListManager(Context context, View v) {
		super();
		this.context = context;
		// init must come first, because setListener, ChageView and setVisible all use the views it
		// looks up.
		init(v);
		setListener();
		ChageView(0);
		setVisible(0);
	}

	private void init(View v) {
		et_seek = (EditText) v.findViewById(R.id.et_seek);
		iv_addIcon = (TextView) v.findViewById(R.id.iv_addIcon);
		ngc_content = (NoScrollGridView) v.findViewById(R.id.ngc_content);
		adapter = new WiteListAdapter(context, list);
		adapter.setHandler(handler);
		ngc_content.setAdapter(adapter);
		mSeekDrugManager=new SeekDrugManager(context,seekItemCallback,et_seek);
		iv_addIcon.setOnClickListener(this);
		nav_number = (NumAddView) v.findViewById(R.id.nav_number);
		et_bz = (EditText) v.findViewById(R.id.et_bz);
		tv_upData = (TextView) v.findViewById(R.id.tv_upData);
		ll_bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);

		tv_upData.setOnClickListener(this);

		for (int i = 0; i < tvs.length; i++) {
			tvs[i] = (TextView) v.findViewById(tv_path[i]);
			tvs[i].setOnClickListener(this);
		}
	}
	/**
	 * Stops at the first problem: an empty list, or a drug missing its quantity, shows a toast and
	 * queues nothing.
	 */
	public void ok() throws JSONException{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(list.size()==0){
			((BaseActivity) context)._showToast("药品列表不能为空");
			return;
		}
		int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
		String token =MySharedPreferences.getInstance().getToken(context);
		String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("reg_phone", phone);
		map.put("os", 2);
		for(Drug d:list){
			// Type 1 entries are measured by weight and all others by amount, so a zero in the
			// matching field fails validation.
			if(d.type==1){
				if(d.weight==0){
					((BaseActivity) context)._showToast("请给   "+d.name+"  药材设置重量");
					map.put("type", 0);
					return;
				}
			}else{
				if(d.amount==0){
					((BaseActivity) context)._showToast("请给   "+d.name+"  中成药设置重量");
					map.put("type", 0);
					return;
				}
			}
		}
		
		JSONArray js_list1 = new JSONArray();
		JSONArray js_list2 = new JSONArray();
		for(Drug d:list){
			JSONObject jsBean = new JSONObject();
			jsBean.put("name", d.name);
			jsBean.put("id", d.id);
			Log.i("ee", d.type+"");
			if(d.type==1){
				jsBean.put("weight", d.weight);
				js_list1.put(jsBean);
			}else{
				jsBean.put("amount", d.amount);
				js_list2.put(jsBean);
			}
		}
		// The herbal block is sent only when at least one type 1 drug exists; it carries the
		// selected tab status, the NumAddView count and the trimmed remark.
		if(js_list1.length()>0){
			JSONObject chinese_medicine = new JSONObject();
			chinese_medicine.put("status", duryStatus);
			chinese_medicine.put("amount", nav_number.getIndex());
			chinese_medicine.put("remark", et_bz.getText() == null ? ""
					: et_bz.getText().toString().trim());
			chinese_medicine.put("list", js_list1);
			map.put("chinese_medicine", chinese_medicine);
		}
		if(js_list2.length()>0){
			JSONObject chinese_patent_drug = new JSONObject();
			chinese_patent_drug.put("list", js_list2);
			map.put("chinese_patent_drug", chinese_patent_drug);
		}
		map.put("fee", getFee());
		ControllerActivity.getInstance().addCommand(2, -109, "https://medical.example/medical_app/patient/createmyorder.do", map, false, true);
	}
	private void setVisible(int index){
		if(index==0){
			ll_bottom.setVisibility(View.GONE);
			tv_upData.setVisibility(View.GONE);
		}else{
			ll_bottom.setVisibility(View.VISIBLE);
			tv_upData.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Weight-based cost is multiplied by the NumAddView count, while amount-based cost is not. For
	 * example, weights 10 and 5 at prices 0.5 and 2 give 15; with a count of 3 that becomes 45,
	 * and an amount of 2 at price 6 adds 12, for a total of 57.
	 */
	private double getFee() {
		double fee = 0;
		double weightFee=0;
		double amountFee=0;
		if(list!=null){
			for(Drug d:list){
				if(d.type==1){
					weightFee+=d.weight*d.money;
				}else{
					amountFee+=d.amount*d.money;
				}
			}
		}else{
			return 0;
		}
		fee=weightFee*nav_number.getIndex()+amountFee;
		return fee;
	}
	private void setListener() {
		et_seek.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车键
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					return true;
				} else if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					addData();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Both search result kinds are handled the same way: the item is added and the search field
	 * cleared.
	 */
	SeekDrugManager.ChakItem seekItemCallback=new SeekDrugManager.ChakItem() {
		@Override
		public void zyItem(GetDrugItem gdi) {
			NewData(gdi);
			et_seek.setText("");
		}

		@Override
		public void zcyItem(GetDrugItem gdi) {
			NewData(gdi);
			et_seek.setText("");
		}
	};

	private void NewData(GetDrugItem gdi) {
		for (int i = 0; i < list.size(); i++) {
			Drug d = list.get(i);
			// Names are compared exactly; a match shows a toast and leaves the list unchanged.
			if (d.name.equals(gdi.name)) {
				((BaseActivity) context)._showToast("列表中已有该中药");
				return;
			}
		}
		OrderModel om=new OrderModel();
		Drug dg=om.new Drug();
		dg.setDray(gdi);
		list.add(dg);
		// Sorting needs Drug to be comparable; visibility and the adapter are refreshed only after
		// the list is in its final order.
		Collections.sort(list);
		setVisible(list.size());
		adapter.notifyDataSetChanged();
	}
	private void NewData(GetDrugItem gdi,int index) {
		for (int i = 0; i < list.size(); i++) {
			Drug d = list.get(i);
			if (d.name.equals(gdi.name)) {
				((BaseActivity) context)._showToast("列表中已有该中成药");
				return;
			}
		}
		OrderModel om=new OrderModel();
		Drug dg=om.new Drug();
		dg.setDray(gdi);
		list.add(dg);
		Collections.sort(list);
		setVisible(list.size());
		adapter.notifyDataSetChanged();
	}
	

	/**
	 * The adapter is given this handler; any message, whatever its content, re-applies setVisible
	 * from the current list size, so the bottom area hides once the list is empty again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setVisible(list.size());
		}
	};

	private void addData() {
		// Only a non-empty trimmed keyword is searched; the request sends the keyword, os and
		// phone but no token.
		String keyword = et_seek.getText().toString().trim();
		if (MyUitl._isEmpty(keyword)) {
			((BaseActivity) context)._showToast("请输入药品名称");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("keyword", keyword);
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
			map.put("reg_phone", phone);
			ControllerActivity.getInstance().addCommand(2, 1, "https://medical.example/medical_app/common/searchdrug.do", map, false, true);
		}
	}

	@Override
	public void onClick(View v) {
		// The three checks are independent; a click on any other view does nothing.
		if (v.equals(iv_addIcon)) {
			addData();
		}
		for (int i = 0; i < tvs.length; i++) {
			if (tvs[i].equals(v)) {
				ChageView(i);
			}
		}
		if(v.equals(tv_upData)){
			try {
				ok();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void success(int action, Object data) {
		// Only search replies are handled here; the order reply -109 is ignored by this class.
		if (action == 1) {
			GetDrugModel gdm = JsonUtils.parseJson2Obj(
					data.toString(), GetDrugModel.class);
			mSeekDrugManager.setData(gdm);
		}
	}

	/**
	 * Every tab is reset to black on a white background before the chosen one is highlighted; a
	 * num outside 0 to 2 leaves all tabs reset and duryStatus unchanged.
	 */
	private void ChageView(int num) {
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setTextColor(context.getResources().getColor(R.color.m_black));
			tvs[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
			if (i == num) {
				tvs[i].setTextColor(context.getResources().getColor(R.color.m_red));
				tvs[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_red_white_bg));
				duryStatus=MyUitl._getDuryStatus(i);
			}
		}
	}


}
