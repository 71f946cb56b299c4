/*
 * Manages a doctor-search panel that holds a keyword field, three sort tabs and a grid of
 * departments or symptoms filled from server replies. The constructor binds the views, selects the
 * first tab, then queues a symptom-list request (action 999999) and a common-doctor request
 * (action 48) through ControllerActivity. The caller must pass each reply back into success, which
 * rebuilds the grid adapter. Pressing Enter, the confirm button or a grid item all end in seekOk,
 * which hands the keyword and sort_type to the handler given to setHandler and toggles the panel's
 * visibility.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.Dao.NameTypeDao;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.SeekDoctorAdapter;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BZmodel;
import hz.com.xd.android.zyzj.model.KsModel;
import hz.com.xd.android.zyzj.model.UserData;

import java.util.HashMap;

/**
 * 科室切换管理类
 */
public class SeekDoctorManager implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;
	private KsModel km;		//科室
	private BZmodel bz;		//病种
	
	private EditText et_seek;
	private NoScrollGridView nlv_type;
	private Button btn_ok;
	private ButtonChangeManager mbcm;
	private LinearLayout ll_sx;

	/**
	 * The order of these ids fixes the sort codes: the tab at position i gives sort_type i + 1.
	 */
	private int[] tv_path = { R.id.tv_s1, R.id.tv_s2, R.id.tv_s3 };
	private TextView[] tvs = new TextView[tv_path.length];
	/**
	 * Set only by onItemClick, so it stays -1 until a grid item is picked; it is not put into the
	 * search message.
	 */
	private int dept_id = -1;//   科室/病种id
	private String name = null;//   科室/病种名称
	private String keword;		//关键字
	private int sort_type;		//医生排行
	
	private SeekDoctorAdapter mAdapter;
	
	private Handler handler;

	public SeekDoctorManager(Context context, View v) {
		this.context = context;
		init(v);
		
		initVersionName();
		setListener();
		getCommonDoctor();
	}

	private void init(View v) {
		et_seek = (EditText) v.findViewById(R.id.et_seek);
		nlv_type = (NoScrollGridView) v.findViewById(R.id.nlv_type);

		btn_ok = (Button) v.findViewById(R.id.btn_ok);
		// Hidden from the start, so a search comes from Enter or a grid pick while the button
		// stays hidden.
		btn_ok.setVisibility(View.GONE);
		ll_sx = (LinearLayout) v.findViewById(R.id.ll_sx);

		for (int i = 0; i < tv_path.length; i++) {
			tvs[i] = (TextView) v.findViewById(tv_path[i]);
			tvs[i].setOnClickListener(this);
		}
		
		btn_ok.setOnClickListener(this);
		// Passing null still makes the panel clickable in Android, so taps on its empty space are
		// consumed and do not reach the views beneath it.
		ll_sx.setOnClickListener(null);

		mbcm = new ButtonChangeManager(context);
		// Preselects the first tab, so sort_type is 1 before any click.
		ChackBtn(0);
	}

	private void setListener(){
		et_seek.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isOk = true;
				// Enter is consumed on both key-up and key-down but searches only on key-down, so
				// one press runs one search; other keys return false and reach the EditText as
				// usual.
				if ((keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP)) {
					// 抬起时只消费事件
				} else if ((keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					seekOk();
				} else {
					isOk = false;
				}

				return isOk;
			}
		});
	}
	
	//刷新
	public void onRefresh(){
		getCommonDoctor();
	}
	/**
	 * 获取常用医生
	 */
	private void getCommonDoctor() {
		String token = MySharedPreferences.getInstance().getToken(context);
		UserData ud = MySharedPreferences.getInstance().getUserData(context);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("user_id", ud.user_id);
		map.put("count", 3);
		map.put("os", 2);

		String phone = MySharedPreferences.getInstance()
				.getUserData(context).reg_phone;
		map.put("reg_phone", phone);

		// Action 48 tags the reply, and success has an empty branch for 48, so this request
		// changes nothing in this class.
		ControllerActivity.getInstance().addCommand(2, 48,
				"https://medical.example/medical_app/patient/commondoctor.do", map, false, false);
	}

	/**
	 * 获取症状列表
	 */
	private void initVersionName() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", 1);
		// Action 999999 routes the reply to the BZmodel branch of success, which fills the grid
		// with symptoms.
		ControllerActivity.getInstance().addCommand(2, 999999,
				"https://medical.example/medical_app/common/symptomlist.do", map, false, true);
	}

	/**
	 * 切换筛选界面的显示状态
	 */
	public void VistiView() {
		// Passing true when the panel is visible makes setAnimation slide it up and hide it;
		// otherwise it slides down and shows.
		setAnimation(ll_sx.getVisibility() == View.VISIBLE);
	}

	public boolean getVist(){
		return ll_sx.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 设置监听
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 界面进行的Animation
	 * 
	 * @param is
	 *            是否进行抬起的动作
	 */
	private void setAnimation(boolean is) {
		long time = 400;
		WindowManager winM = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		ViewGroup.LayoutParams params = ll_sx.getLayoutParams();
		// The offset is panel height plus screen height, so the panel starts or ends fully off
		// screen; e.g. a height of 600 on a 1920-pixel display gives 2520. A match_parent or
		// wrap_content height is negative (-1 or -2), which shrinks the offset by that much.
		int anim_y = params.height + winM.getDefaultDisplay().getHeight();

		if (is) {
			Animation animation = new TranslateAnimation(0, 0, 0, -anim_y);
			animation.setDuration(time);
			ll_sx.setAnimation(animation);
			ll_sx.setVisibility(View.GONE);
		} else {
			Animation animation = new TranslateAnimation(0, 0, -anim_y, 0);
			animation.setDuration(time);
			ll_sx.setAnimation(animation);
			ll_sx.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击确定的动作
	 */
	private void seekOk() {
		// The trimmed keyword is stored even when no handler is set.
		keword = et_seek.getText().toString().trim();
		if (handler != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", keword);
			// The message always carries id -1 and a fixed title, not dept_id or name.
			map.put("id", -1);
			
			map.put("name", "医生列表");
			
			map.put("sort_type", sort_type);
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = map;
			// handleMessage is called directly, so the handler runs at once on this thread and not
			// through its message queue.
			handler.handleMessage(msg);
		}
		// Runs with or without a handler, so each search toggles the panel.
		VistiView();
	}

	private void ChackBtn(int index) {
		// Every tab is first set to the unselected style and only the matching one is highlighted;
		// an index outside 0-2 leaves all tabs plain and sort_type unchanged.
		for (int i = 0; i < tvs.length; i++) {
			mbcm._RedOrWhite(tvs[i], false);
			if (i == index) {
				mbcm._RedOrWhite(tvs[i], true);
				sort_type = i + 1;
			}
		}
	}

	/**
	 * 获取到数据的处理;<br>
	 * 科室action = 32;<br>
	 * 常用医生 action = 48;<br>
	 * 病种 action = 999999
	 * 
	 * @param action
	 * @param data
	 */
	public void success(int action, Object data) {
		// Each list reply replaces mAdapter, and onItemClick later refreshes that adapter, so the
		// grid shows the most recent list received.
		if (action == 32) {
			km = JsonUtils.parseJson2Obj(data.toString(), KsModel.class);
			mAdapter = new SeekDoctorAdapter(context, km.rows);
			nlv_type.setAdapter(mAdapter);
			nlv_type.setOnItemClickListener(this);
		} else if (action == 48) {

		} else if (999999 == action) {
			bz = JsonUtils.parseJson2Obj(data.toString(), BZmodel.class);
			mAdapter = new SeekDoctorAdapter(context, bz.rows);
			nlv_type.setAdapter(mAdapter);
			nlv_type.setOnItemClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if (btn_ok.equals(view)) {
			seekOk();
		}

		// The tab loop also runs after a button click; it matches nothing then because btn_ok is
		// not among tvs.
		for (int i = 0; i < tvs.length; i++) {
			if (view.equals(tvs[i])) {
				ChackBtn(i);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are matched by getIId, so every item sharing the clicked id gets IType 1, and the
		// last such item supplies dept_id and name; all other items are reset to 0.
		NameTypeDao bena = (NameTypeDao) parent.getAdapter().getItem(position);
		for(int i = 0; i < parent.getCount(); i++){
			NameTypeDao b = (NameTypeDao) parent.getItemAtPosition(i);
			if(bena.getIId() == b.getIId()){
				b.setIType(1);
				dept_id = b.getIId();
				name = b.getIName();
			}else{
				b.setIType(0);
			}
		}
		mAdapter.notifyDataSetChanged();
		// The chosen name becomes the keyword, so seekOk searches by that name text.
		et_seek.setText(name);
		seekOk();
	}

}
