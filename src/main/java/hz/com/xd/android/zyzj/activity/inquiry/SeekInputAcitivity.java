/*
 * Books an appointment slot with one doctor. The doctor, the chosen day and the time-of-day code
 * arrive as intent extras, and the screen shows the doctor's details and the slot. A
 * MedicalChackManager handles picking the patient's medical record book. The first record book is
 * requested (action 64) on start and whenever an IOBean event with id -99 arrives, and it is
 * handed to the manager. Tapping pay submits the order (action 16) only once a record book and a
 * valid contact phone are present; a successful reply opens PayExamineActivity with the new order
 * id and then calls MyApplication's exit.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.MedicalChackManager;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.AskSeeModel;
import hz.com.xd.android.zyzj.model.BookListModel;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

/** 
 * 类说明 :填写订单
 */
public class SeekInputAcitivity extends BaseActivity{
	
	private CircleImageView  civ_heard;
	
	private TextView tv_name;
	
	private TextView tv_nickname;
	
	private TextView tv_seekMoney;
	
	private TextView tv_seekAdress;
	
	private EditText et_phone;
	
	private TextView tv_pay;
	
	private TextView tv_addres;
	
	private TextView tv_time;
	
	private DoctorDetailModel ddm;
	
	private MedicalChackManager mMedicalChackManager;
	
	private DateBaen bean;// 时间
	private int date_type;// 1上午 2下午 3晚上
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.seek_input_acitivity);
		setLeftImage();
		setTitle("看病预约");
		orderType = 1;
		
		// Extras may be absent entirely, in which case ddm stays null and the next check closes
		// the screen.
		if(getIntent().getExtras() != null){
			ddm = (DoctorDetailModel) getIntent().getExtras().get("data");
			bean= (DateBaen)getIntent().getExtras().get("bean");
			date_type = getIntent().getExtras().getInt("date_type");
		}
		// Without a doctor there is nothing to book, so the screen finishes and returns before
		// initData reads any ddm fields.
		if(ddm == null){
			finish();
			return;
		}
		

		init();
		initData();
		setListener();
		getList(false);
		// Subscribes this activity so onEventMainThread receives IOBean events; paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	
	// 通知选择就诊人
	public void onEventMainThread(IOBean event) {
		// Only id -99 reacts, reloading the record book with true as the last request argument
		// instead of the false used at startup.
		if (event.id == -99) {
			getList(true);
		}
	}
	
	
	/**
	 * Launch helper; the keys must match those read in onCreate, and both models must be
	 * Parcelable or Serializable to go into the intent.
	 */
	public static void newIntent(Context context,DoctorDetailModel ddm,DateBaen bean,int date_type){
		Intent intent = new Intent(context, SeekInputAcitivity.class);
		intent.putExtra("data", ddm);
		intent.putExtra("bean", bean);
		intent.putExtra("date_type", date_type);
		context.startActivity(intent);
	}
	
	private void init() {
		// The manager is bound to the ll_seek_mian layout and owns the record-book selection;
		// getBookItem, getBook, getIsEdit and upData below all go to it.
		mMedicalChackManager = new MedicalChackManager(this, findViewById(R.id.ll_seek_mian));
		civ_heard = (CircleImageView) findViewById(R.id.civ_heard);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_addres = (TextView) findViewById(R.id.tv_addres);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_seekMoney = (TextView) findViewById(R.id.tv_seekMoney);
		tv_seekAdress = (TextView) findViewById(R.id.tv_seekAdress);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Formats the slot as date, the bean's timeD text and weekday, all from the same getYmd
		// value that setData later sends as visit_time.
		tv_time.setText(BaseTime._getFormalymh(bean.getYmd()) + " " + bean.timeD + " " + BaseTime.getWeek(bean.getYmd()));
	}
	

	/**  就诊人处理  */
	private void getList(boolean login) {
		// 用户id
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		// 验证信息
		String token = MySharedPreferences.getInstance().getToken(this);
		Coordinates coordinates = MySharedPreferences.getInstance().getLocrain(this);
		// 获取数据
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("start", 0);
		// Asks for offset 0 and count 2, but success only uses the first row, so at most one
		// record book is shown.
		map.put("count", 2);
		map.put("token", token);
		map.put("os", 2);
		map.put("lon", ""+coordinates.get_Lon());
		map.put("lat", ""+coordinates.get_Lat());
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone",phone);
		// Action 64 routes the reply to the action==64 branch of success.
		ControllerActivity.getInstance().addCommand(2, 64,
				"https://medical.example/medical_app/patient/mymedicalrecordbook.do",
				// 就诊人
				map, false, login);
	}

	private void setListener() {
		
		View.OnClickListener on = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.tv_pay:
					// Three-way gate: with no patient chosen a toast is shown, with the manager in
					// edit mode setEditOrder runs, and only otherwise is the order submitted.
					if (mMedicalChackManager.getBookItem() == null) {
						ToastUtil.show(context, "请选择患者信息");
					}else if(mMedicalChackManager.getIsEdit()){
						mMedicalChackManager.setEditOrder();							
					} else{					
						setData();
					}
					break;
				}
			}
		};
		tv_pay.setOnClickListener(on);
	}
	
	private void initData() {
		initImg(ddm.head, civ_heard);
		tv_name.setText(ddm.name);
		tv_addres.setText(ddm.getHosp(false));
		tv_nickname.setText(
				ddm.dept_name + "  " + ddm.positional_title);
		tv_seekMoney.setText(ddm.book_fee + "元");
		tv_seekAdress.setText(ddm.see_address);
		
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		et_phone.setText(ud.phone);
	}
	
	//提交数据
	private void setData() {
		BookListModel.BookItem bi = mMedicalChackManager.getBook();
		
		// getBook is a second check after getBookItem in the click handler; if it is missing,
		// submission stops with a toast.
		if (bi == null) {
			_showToast("请选择病情简述");
		}else{
			// 电话
			String phone = et_phone.getText().toString().trim();
			// An invalid number puts an error on the phone field itself and nothing is sent.
			if(!MyUitl._isPhone(phone)){
				AndroidUtil.setError(et_phone, "请输入联系人手机号码");
			}else {
				Coordinates coordinates = MySharedPreferences.getInstance().getLocrain(this);
				String token = MySharedPreferences.getInstance().getToken(this);
				int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
				// 提交数据
				HashMap<String, Object> map = new HashMap<String, Object>();
				//doctor_id:医生ID
				//user_id:用户ID
				//medical_record_book_id:病历本Id
				//visit_time:预约时间
				//date_type:：1上午 2下午 3晚上
				//patient_phone：联系人手机
				map.put("doctor_id", ddm.id);
				map.put("user_id", user_id);
				map.put("medical_record_book_id", bi.id);
				map.put("visit_time", bean.getYmd());
				map.put("date_type", date_type );
				map.put("patient_phone", phone);
				map.put("os", 2);
				String reg_phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
				map.put("reg_phone",reg_phone);
				map.put("token", token);
				map.put("lon", ""+coordinates.get_Lon());
				map.put("lat", ""+coordinates.get_Lat());
				// Action 16 ties the reply to the booking branch of success; patient_phone comes
				// from the edit field, while reg_phone comes from stored user data.
				ControllerActivity.getInstance().addCommand(2, 16,
						"https://medical.example/medical_app/patient/createbookorder.do",
						map, false, true);
			}
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded before super so the manager can handle results of screens it launched.
		mMedicalChackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			//提交（预约成功后返回支付页面）
			
			AskSeeModel asm = JsonUtils.parseJson2Obj(data.toString(),
					AskSeeModel.class);
			Intent intent = new Intent(this, PayExamineActivity.class);
			intent.putExtra("IntentIndex", IntentType.Seek);
			intent.putExtra("id", asm.id);
			startActivity(intent);
			// The payment screen is started first and MyApplication's exit is called after; this
			// activity registered itself with addActivity in onCreate.
			MyApplication.getInstance().exit();
		}else if(action==64){
			BookListModel blm = JsonUtils.parseJson2Obj(
					data.toString(),
					BookListModel.class);
			// 获取数据
			if (blm.rows == null || blm.rows.isEmpty() || blm.rows.get(0) == null) {
				mMedicalChackManager.upData(null);
			} else {
			// 刷新数据
				mMedicalChackManager.upData(blm.rows.get(0));
			}
		}else if (action == 999) {
			// Action 999 resubmits the order through the same checks the pay button uses.
			setData();
		}
		
	}

	@Override
	public void failure(int action, Object exception) {
		
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
