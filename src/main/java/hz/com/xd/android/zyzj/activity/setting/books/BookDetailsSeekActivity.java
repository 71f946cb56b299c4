/*
 * Shows one record book read-only. onCreate builds the views, reads the id and "from" extras and
 * requests the details under action 16. The reply fills the patient fields, the image grid, the
 * symptom and habits text, and a summary of the first history row. Two text links open the history
 * list or that first row's details, and both do nothing until the details have arrived.
 */
package hz.com.xd.android.zyzj.activity.setting.books;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.IputActivity;
import hz.com.xd.android.zyzj.activity.setting.adapter.EditBookImageAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

/**
 * Screen listener for the two history links; the detail request is sent once from onCreate.
 */
public class BookDetailsSeekActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_orderTime , tv_orderName , tv_order_zszz , tv_ordercfd , tv_orderSeekDateils , tv_oldMore;
	private TextView tv_zs;
	private TextView tv_bl;
	private TextView tv_blName , tv_Name , tv_age , tv_old , tv_bad , tv_zstitle;
	private RelativeLayout rl_zs , rl_bl;
	private CircleImageView civ_head;
	private LinearLayout ll_content;
	private int id;
	private BookDetailsModel bdm;
	private EditText et_idCard;
	private EditBookImageAdapter mImageAdapter;
	private NoScrollGridView nsgv_content;
	private String from;
	private int IntentType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_book_activity);
		setTitle("患者信息");
		setLeftImage();
		init();
		// Read before getList because the request uses id and from.
		id = getIntent().getExtras().getInt("id");
		from = getIntent().getExtras().getString("from");
		getList(true);  // 获取列表数据
	}

	public static void newIntent(Context context , int id){
		Intent intent = new Intent(context,BookDetailsSeekActivity.class);
		intent.putExtra("id", id);
		// newIntent always sets from to "1", so getList sends it.
		intent.putExtra("from", "1");
		context.startActivity(intent);
	}

	private void init() {
		nsgv_content = (NoScrollGridView) findViewById(R.id.nsgv_content);
		rl_zs = (RelativeLayout) findViewById(R.id.rl_zs);
		tv_zs = (TextView) findViewById(R.id.tv_zs_zx);
		rl_bl = (RelativeLayout) findViewById(R.id.rl_bl);
		et_idCard = (EditText) findViewById(R.id.et_idCard);
		// Not focusable, so the ID card field can only be shown.
		et_idCard.setFocusable(false);
		et_idCard.setSelected(false);
		tv_bl = (TextView) findViewById(R.id.tv_bl);
		tv_blName = (TextView) findViewById(R.id.tv_blName);
		tv_Name = (TextView) findViewById(R.id.tv_Name);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_old = (TextView) findViewById(R.id.tv_old);
		tv_zstitle = (TextView) findViewById(R.id.tv_zstitle);
		tv_zstitle.setText("自述症状");
		tv_bad = (TextView) findViewById(R.id.tv_bad);
		tv_bad.setText("不良嗜好");
		// Passing null for all four sides removes any icons the layout puts on these fields.
		tv_blName.setCompoundDrawables(null,null,null,null);
		tv_Name.setCompoundDrawables(null,null,null,null);
		tv_age.setCompoundDrawables(null,null,null,null);
		tv_old.setCompoundDrawables(null,null,null,null);
		et_idCard.setCompoundDrawables(null,null,null,null);
		findViewById(R.id.tv_zsms).setVisibility(View.GONE);
		tv_orderTime = (TextView) findViewById(R.id.tv_orderTime);
		civ_head = (CircleImageView) findViewById(R.id.civ_head);
		tv_orderName = (TextView) findViewById(R.id.tv_orderName);
		tv_order_zszz = (TextView) findViewById(R.id.tv_order_zszz);
		tv_ordercfd = (TextView) findViewById(R.id.tv_ordercfd);
		tv_orderSeekDateils = (TextView) findViewById(R.id.tv_orderSeekDateils);
		tv_oldMore = (TextView) findViewById(R.id.tv_oldMore);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_oldMore.setOnClickListener(this);
		tv_orderSeekDateils.setOnClickListener(this);
	}
	
	private void setListener(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = null;
				switch (view.getId()) {
				
				case R.id.rl_bl:	// 不良嗜好
					intent = new Intent(BookDetailsSeekActivity.this, IputActivity.class);
					intent.putExtra("title", "不良嗜好");
					intent.putExtra("content", tv_bl.getText().toString());
					startActivityForResult(intent, 1);
					break;
				case R.id.rl_zs:
					intent = new Intent(BookDetailsSeekActivity.this, IputActivity.class);
					intent.putExtra("title", "自述症状");
					intent.putExtra("content", tv_zs.getText().toString());
					startActivityForResult(intent, 0);
					break;
				}
			}
		};
		rl_zs.setOnClickListener(listener);
		rl_bl.setOnClickListener(listener);
	}

	private void setData(BookDetailsModel bdm){
		if (bdm != null) {
			tv_blName.setText(bdm.title);
			tv_Name.setText(bdm.name);
			// tv_age receives the sex text and tv_old the numeric age.
			tv_age.setText(MyUitl._getSex(bdm.sex));
			tv_old.setText(bdm.age+"");
			et_idCard.setText(MyUitl.getIdCarXX(bdm.id_card));
			// The adapter gets the URL list from the model directly.
			mImageAdapter = new EditBookImageAdapter(context, bdm.symptom_imgs);
			nsgv_content.setAdapter(mImageAdapter);
			tv_zs.setText(bdm.symptom);
			tv_bl.setText(bdm.bad_habits);
		}
	}

	private void getList(boolean login){
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<>();
		map.put("user_id", user_id);
		map.put("id", id);
		map.put("count",5); //  一次获取数据的数量
		map.put("token", token);
		// from is sent only when non-empty.
		if (!TextUtils.isEmpty(from)){
			map.put("from",from);
		}
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		// Action 16 routes the reply to success below.
		ControllerActivity.getInstance().addCommand(2, 16, "https://app.example/medical_app/patient/medicalrecordbookdetail.do", map, false, login);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16){
			// The same parsed model fills the record section and the history summary.
			bdm = JsonUtils.parseJson2Obj(data.toString(), BookDetailsModel.class);
			setData(bdm);
			setOldData(bdm);
		}

	}
	
	public void setOldData(BookDetailsModel bdm){
		// The history section is hidden when there are no rows.
		if (bdm == null || bdm.rows ==null || bdm.rows.size() == 0){
			ll_content.setVisibility(View.GONE);
			return;
		}
		
		if (bdm.rows.size() > 0){
			ll_content.setVisibility(View.VISIBLE);
			// Only the first row is summarized, and its symptom line shows the record's own
			// symptom rather than anything from the row.
			BookDetailsModel.OldData od = bdm.rows.get(0);
			tv_orderTime.setText(BaseTime._getFormalymh(od.create_time));
			initImg(od.head,civ_head);
			tv_orderName.setText(od.name);
			tv_order_zszz.setText(bdm.symptom);
			String chineseMedicine;
			String patentDrug;
			// A missing list gives an empty part, so four herbs and no patent drugs show "4种药材"
			// followed by three spaces.
			if (od.chinese_medicine == null){
				chineseMedicine ="";
			}else{
				chineseMedicine = od.chinese_medicine.list.size()+"种药材";
			}
			if (od.chinese_patent_drug == null){
				patentDrug = "";
			}else {
				patentDrug = od.chinese_patent_drug.list.size() + "种中成药";
			}
			tv_ordercfd.setText(chineseMedicine+"   "+patentDrug);
		}
	}

	@Override
	public void failure(int action, Object exception) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_oldMore:
			// Ignored until the details arrive.
			if (bdm ==null) return ;
			HistoryRecordListActivity.newIntent(context,bdm);
			break;
		case R.id.tv_orderSeekDateils:
			// The details link needs at least one history row.
			if (bdm == null || bdm.rows == null || bdm.rows.size() == 0) return ;
			HistoryRecordDetailsActivity.newIntent(context,bdm,bdm.rows.get(0));
			break;
		}
	}
}
