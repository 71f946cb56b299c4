/*
 * Base class for the app's screens. It wires local broadcasts to hooks: refresh, one-off refresh,
 * login expiry, IM messages and push dialogs. It also gives title-bar helpers whose clicks reach
 * onLButtonClick and onRButtonClick, and it reads every HTTP response in onProcessData by its
 * result_code, calling success, failure, the registered HttpListeners, the re-login broadcast or
 * TimeIsHavaManager. The refresh receiver lives from onCreate to onDestroy. The login, IM and
 * dialog receivers live only between onResume and onPause, so only the foreground screen reacts to
 * them. It also holds login and IM helpers.
 */
package hz.com.xd.android.zyzj.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.XDBaseActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.im.ImLoginHelper;
import hz.com.xd.android.zyzj.activity.interfaces.HttpListener;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderNotDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.common.controller.CodeHint;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.listener.ReturnOnclistener;
import hz.com.xd.android.zyzj.manager.LoginFactory;
import hz.com.xd.android.zyzj.manager.TimeIsHavaManager;
import hz.com.xd.android.zyzj.model.JPushMesBean;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.IsOkDialog;
import hz.com.xd.android.zyzj.view.MessageDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends XDBaseActivity {

	/** 发送数据广播标记 **/
	public static String UP_DATA_BROADCAST = "upDataBroadcast ";
	/**
	 * Senders must build their intents from these constants, since each IntentFilter matches the
	 * action string exactly.
	 */
	public static String LOGIN_RECEIVER = "mLoginReceiver";
	public static String RONG_MESSAGE = "rongMessage";
	public static String ONE_REFRESH_RECEIVER = "mOneRefreshReceiver";
	public static String DIALOG_MESSAGE = "mdialogMessage";

	/**
	 * Request id for the login call; onProcessData passes responses with this id to seva before
	 * the usual result_code handling.
	 */
	public static int LOGIN_ACTION = -9191;
	public OneRefreshReceiver mOneRefreshReceiver;
	public LoginReceiver mLoginReceiver;
	/**
	 * Static, so every onCreate replaces the shared instance; onResume and onPause register and
	 * unregister whichever instance is current at that moment.
	 */
	public static RongMessage mRongMessage;

	public static DialogMessage mDialogMessage;
	protected Context context;
	/**
	 * Null until addHttpListener is called; each entry is told about a successful response before
	 * success runs.
	 */
	protected List<HttpListener> httpListeners;
	/**
	 * Passed to TimeIsHavaManager when a response carries code 0048 or 0058; subclasses set it.
	 */
	protected int orderType = 0;
	protected TimeIsHavaManager mTimeIsHavaManager;

	public MyApplication getXdApplication() {
		return (MyApplication) this.getApplication();
	}

	/**
	 * Creates the list on first use and appends every argument in order; adding the same listener
	 * twice makes it get each success twice.
	 */
	public <T extends HttpListener> void addHttpListener(T... t) {
		if (httpListeners == null)
			httpListeners = new ArrayList<HttpListener>();
		for (int i = 0; i < t.length; i++) {
			httpListeners.add(t[i]);
		}
	}

	/**
	 * Resets to null, so later successes reach no listener until new ones are added.
	 */
	public void clearHttpListener() {
		httpListeners = null;
	}

	@Override
	public void setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so inner receivers and helpers can use the activity as their Context.
		context = this;
		onRefreshReceiver = new RefreshReceiver();
		mLoginReceiver = new LoginReceiver();
		mOneRefreshReceiver = new OneRefreshReceiver();
		mRongMessage = new RongMessage();
		mDialogMessage = new DialogMessage();
		// Registered here and removed only in onDestroy, so refresh broadcasts also reach screens
		// that are paused.
		IntentFilter intentFilter = new IntentFilter(UP_DATA_BROADCAST);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				onRefreshReceiver, intentFilter);
		// Connects to the IM service only if no client exists yet.
		logInRong();
		
		mTimeIsHavaManager=new TimeIsHavaManager(context,null);
	}

	/**
	 * Starts cls with a plain intent that carries no extras.
	 */
	public static void newIntent(Context context,
			@SuppressWarnings("rawtypes") Class cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void showTestDialogs() {
		IsOkDialog is = new IsOkDialog(BaseActivity.this, "aaa");
		is.show();
		MessageDialog md = new MessageDialog(BaseActivity.this, "asdas");
		md.show();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// These three receivers are removed again in onPause, so login expiry, IM messages and
		// push dialogs are handled only by the visible screen.
		IntentFilter intentFilter = new IntentFilter(LOGIN_RECEIVER);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mLoginReceiver, intentFilter);
		IntentFilter intentFilterRong = new IntentFilter(RONG_MESSAGE);
		LocalBroadcastManager.getInstance(this).registerReceiver(mRongMessage,
				intentFilterRong);
		IntentFilter intentFilterMsg = new IntentFilter(DIALOG_MESSAGE);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mDialogMessage, intentFilterMsg);
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);

	}

	@Override
	protected void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mLoginReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRongMessage);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mDialogMessage);

	}

	/**
	 * 登录失效跳转
	 */
	public class LoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Sends the user to the login screen unless this is already the login screen.
			isToken();

		}

	}

	public class RongMessage extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			upDataMsg();

		}

	}
	
	public class OneRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Runs oneRefresh on the app's UI handler 500 ms after the broadcast arrives.
			MyApplication.uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					oneRefresh();
				}
			}, 500);

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 刷新界面接收器
	 */
	public RefreshReceiver onRefreshReceiver;

	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {

			// Runs onRefresh on the app's UI handler 300 ms after the broadcast arrives.
			MyApplication.uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onRefresh();
				}
			}, 300);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the refresh receiver registered in onCreate is removed here; the others were
		// removed in onPause.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				onRefreshReceiver);
	}

	/**
	 * 重写刷新事件处理
	 */
	protected void onRefresh() {

	}

	/**
	 * 默认左边图标为返回
	 */
	protected void setLeftImage() {
		// The layout must contain LButton; the click goes to ReturnOnclistener and not to
		// onLButtonClick.
		ImageView iv_back = (ImageView) this.findViewById(R.id.LButton);
		iv_back.setOnClickListener(new ReturnOnclistener(this));
		iv_back.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左边图标
	 */
	protected void setLeftImage(int id) {
		// Clicks reach onLButtonClick through ButtonClick; an id of 0 keeps the image the layout
		// already has.
		ImageView iv_back = (ImageView) this.findViewById(R.id.LButton);
		iv_back.setOnClickListener(ButtonClick);
		iv_back.setVisibility(View.VISIBLE);
		if (id != 0) {
			iv_back.setImageResource(id);
		}
	}

	/**
	 * 设置左标题
	 */
	protected void setLText(String st) {
		// Clicks reach onLButtonClick; a null or empty st keeps the current text.
		TextView tv = (TextView) this.findViewById(R.id.LText);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(ButtonClick);
		if (tv != null && !TextUtils.isEmpty(st)) {
			tv.setText(st);
		}
	}

	/**
	 * 设置标题
	 */
	protected void setTitle(String st) {
		TextView tv = (TextView) this.findViewById(R.id.title);
		if (tv != null && !TextUtils.isEmpty(st)) {
			tv.setText(st);
		}
	}

	/**
	 * 右设置图标
	 */
	protected void setRButton(int id) {
		// An id of 0 hides the icon but keeps its space; a positive id shows it with that image; a
		// negative id shows it with its current image. For example, setRButton(-1) shows the
		// layout's icon unchanged.
		ImageView bt = (ImageView) this.findViewById(R.id.RImage);
		if (bt != null) {
			if (id == 0) {
				bt.setVisibility(View.INVISIBLE);
			} else {
				bt.setVisibility(View.VISIBLE);
				bt.setOnClickListener(ButtonClick);
				if (id > 0)
					bt.setImageResource(id);
			}
		}
	}

	protected void setRButton(String labl) {
		// An empty label hides the button; any other label shows it as white text with no
		// background, and clicks go to onRButtonClick.
		Button bt = (Button) this.findViewById(R.id.RButton);
		if (bt != null) {
			if (labl.isEmpty()) {
				bt.setVisibility(View.INVISIBLE);
			} else {
				bt.setVisibility(View.VISIBLE);
				bt.setOnClickListener(ButtonClick);
				bt.setBackgroundDrawable(null);
				bt.setTextColor(getResources().getColor(R.color.white));
				bt.setText(labl);
			}
		}
	}

	/**
	 * Only routes RImage clicks to onRButtonClick; its visibility and image stay as they are.
	 */
	protected void setImage() {
		ImageView iv =(ImageView) this.findViewById(R.id.RImage);
		iv.setOnClickListener(ButtonClick);
	}

	protected void setRText(String str) {
		Button bt = (Button) this.findViewById(R.id.RButton);
		bt.setText(str);

	}

	/**
	 * Hook for subclasses, called when LButton or LText is tapped after being wired through
	 * ButtonClick.
	 */
	protected void onLButtonClick() {

	}

	/**
	 * Hook for subclasses, called when RButton or RImage is tapped after being wired through
	 * ButtonClick.
	 */
	protected void onRButtonClick() {

	}

	/**
	 * 单击事件的处理
	 */
	private View.OnClickListener ButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The two checks are independent; each view id matches only one of them.
			if (v.getId() == R.id.RButton || v.getId() == R.id.RImage) {
				onRButtonClick();
			}
			if (v.getId() == R.id.LButton || v.getId() == R.id.LText) {
				onLButtonClick();
			}

		}
	};

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		// The pending command is closed before the response is read, whatever the result.
		ControllerActivity.getInstance().closeCommand();

		// No data means neither success nor failure runs; the user sees a toast and all commands
		// are closed.
		if (data == null) {
			ToastUtil
					._Toasticon(context, "获取数据失败", R.drawable.icon_un_happy);
			ControllerActivity.getInstance().closeAll();
			return;
		} else {
			// Login responses are saved before their code is checked, so seva runs even for error
			// codes.
			if (action == LOGIN_ACTION) {
				seva(action, data.toString());
			}
			try {
				String str = data.toString();
				JSONObject js = new JSONObject(str);

				if (js == null) {
					ToastUtil._Toasticon(context, "获取数据失败",
							R.drawable.icon_un_happy);
				} else {

					// A missing result_code throws, and the catch below only prints it, so no
					// callback runs.
					String code = js.getString("result_code");

					// Codes 0004 and 0005 send the login-expired broadcast, and the foreground
					// screen's LoginReceiver opens login; nothing else runs.
					if (code.equals("0005") || code.equals("0004")) {

						// 登录失效 重新登录
						LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(
								BaseActivity.LOGIN_RECEIVER));
						return;

					} else if(code.equals("0048")||code.equals("0058")) {
						
						// These codes go to TimeIsHavaManager with the current orderType and call
						// neither success nor failure.
						mTimeIsHavaManager.setOrderType(orderType, data.toString());
					} else if (!code.equals("0000") && !code.equals("0010")) {
						CodeHint.getInstance()._showDialog(this, code);
						failure(action, data);
					} else {
						// Registered listeners are told first, then the subclass's success.
						if (httpListeners != null)
							for (HttpListener hl : httpListeners)
								hl.success(action, data);

						success(action, data);
					}
				}
			} catch (Exception e) {
				// Exceptions thrown by success, failure or the listeners also end here and are
				// only printed.
				e.printStackTrace();
			}

		}

	}

	@Override
	public void toLogin() {

	}

	public void onFinish() {

	}

	private void isToken() {

		// Skipped on the login screen so it does not open itself again.
		if (!(this instanceof LoginActivity)) {
			_showToast("请登录");
			// Clears the stored login flag before opening login, so isLogin also sends the user to
			// login until they sign in again.
			MySharedPreferences.getInstance().setIsLogin(this, false);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		}

	}

	/**
	 * 
	 * isLogin:验证登录状态情况.
	 * 
	 * @param mClass
	 */
	protected void isLogin(Class<?> mClass) {
		// Opens mClass only if the stored flag says logged in and the saved user has a non-empty
		// header; otherwise it opens the login screen.
		boolean islogin = MySharedPreferences.getInstance()
				.getIsLogin(this);
		UserData userData = MySharedPreferences
				.getInstance().getUserData(this);
		Intent intent = null;
		if (!islogin || MyUitl._isEmpty(userData.header)) {
			intent = new Intent(this, LoginActivity.class);
		} else {
			intent = new Intent(this, mClass);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Reuses the caller's intent, so its extras reach either mClass or the login screen.
	 */
	protected void isLogin(Class<?> mClass, Intent intent) {
		boolean islogin = MySharedPreferences.getInstance()
				.getIsLogin(this);
		UserData userData = MySharedPreferences
				.getInstance().getUserData(this);
		if (!islogin || MyUitl._isEmpty(userData.header)) {
			intent.setClass(this, LoginActivity.class);
		} else {
			intent.setClass(this, mClass);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	public void _showDialog(String warnStr) {
		MessageDialog md = new MessageDialog(BaseActivity.this, warnStr);
		md.show();
	}
	
	public void _showDialog1(String warnStr) {
		MessageDialog md = new MessageDialog(BaseActivity.this, warnStr);
		// TYPE_SYSTEM_ALERT puts the dialog in a system window, which needs the system alert
		// window permission.
		md.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		md.show();
	}

	public void _showToast(String warnStr) {
		Toast.makeText(BaseActivity.this, warnStr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 扩展对话框,警告框
	 */
	public interface onDClick {
		/**
		 * Called when the confirm dialog's button listener fires.
		 */
		void onY();

	}

	public void _showDialog(String warnStr, final onDClick ondc) {
		IsOkDialog md = new IsOkDialog(BaseActivity.this, warnStr);

		md.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ondc.onY();
			}
		});
		md.show();
	}
	
	public void _showDialog1(String warnStr, final onDClick ondc) {
		IsOkDialog md = new IsOkDialog(BaseActivity.this, warnStr);
		md.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		md.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ondc.onY();
			}
		});
		md.show();
	}

	/**
	 * Hook for subclasses, run 500 ms after a one-off refresh broadcast.
	 */
	public void oneRefresh() {

	}

	/**
	 * Hook for subclasses, run when an IM message broadcast arrives while this screen is in the
	 * foreground.
	 */
	public void upDataMsg() {
		
	}

	/**
	 * 获取jpush 跳转页面
	 * @param title
	 * @param msgBean
	 */
	public void getJpushIntent(String title, JPushMesBean msgBean) {

		if (msgBean != null) {

			Intent intent = null;

			// Sources map to screens: 2 visit details, 3 doctor-seeking details, 4, 5 and 6
			// drug-order details; any other source opens nothing.
			switch (msgBean.source) {
			case 2:
				intent = new Intent(context, MyVisitDetailsNewActivity.class);
				break;
			case 3:
				intent = new Intent(context,
						SeekDoctorDetailsNewActivity.class);
				break;
			case 4:
				// A source-4 title containing either rejection phrase opens the rejected-order
				// screen instead, with the item id and title.
				if (title != null && (title.indexOf("未审核通过") != -1||title.indexOf("未通过") != -1)) {
					
					intent=null;
					DruyOrderNotDetilsActivity.newIntent(context,msgBean.item_id,title);
				} else {
					intent = new Intent(context, DruyOrderDetilsActivity.class);

				}
				break;
			case 5:
				intent = new Intent(context, DruyOrderDetilsActivity.class);
				break;
			case 6:
				intent = new Intent(context, DruyOrderDetilsActivity.class);
				break;
			}
			if (intent != null) {

				// An item_id of 0 opens nothing, even when a target screen was chosen.
				if (msgBean.item_id != 0) {
					intent.putExtra("id", msgBean.item_id);
					startActivity(intent);
				}

			}
		}
	}

	public class DialogMessage extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Defaults to "提示" for the title and an empty message when the extras lack them.
			final String title = arg1.getExtras().getString("title", "提示");
			final String msgText = arg1.getExtras().getString("msg", "");
			// The message is parsed as JSON into a JPushMesBean; getJpushIntent does nothing if it
			// is null.
			final JPushMesBean msgBean = JsonUtils.parseJson2Obj(msgText,
					JPushMesBean.class);
			// Shown as a system-alert confirm dialog; confirming opens the screen chosen from the
			// push payload.
			_showDialog1(title, new onDClick() {

				@Override
				public void onY() {
					getJpushIntent(title, msgBean);
				}
			});

		}

	}

	/**
	 * 
	 * showIM:打开单个聊天界面
	 * 
	 * @param userId
	 * @param title
	 * @param wen_id
	 *            问诊id
	 */
	public void showIM(final String userId, final String title,
			final String doctor_id,final String wen_id) {
		try {
			// With a live IM client the chat opens at once; otherwise ImLoginHelper is created,
			// and its mSuccess opens the chat after login.
			if (RongIM.getInstance() != null
					&& RongIM.getInstance().getRongIMClient() != null) {

				/**
				 * 启动聊天界面
				 * */
				RongIM.getInstance().startPrivateChat(BaseActivity.this,
						userId, title+","+doctor_id+","+wen_id);

			} else {
				new ImLoginHelper(context) {
					@Override
					public void mSuccess() {
						/**
						 * 启动聊天界面
						 * */
						RongIM.getInstance().startPrivateChat(BaseActivity.this.context, userId,
								title+","+doctor_id+","+wen_id);
					}
				};

			}
		} catch (Exception e) {
			// Any failure clears the stored login flag.
			MySharedPreferences
			.getInstance().setIsLogin(this,
					false);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * showImList:打开群组会话列表
	 * 
	 */
	public void showImList() {
		try {
			if (RongIM.getInstance() != null
					&& RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance().startSubConversationList(BaseActivity.this,
						Conversation.ConversationType.GROUP);

			} else {

				// Without an IM client the user is sent to login instead of the group list.
				isToken();
			}
		} catch (Exception e) {
			
			MySharedPreferences
					.getInstance().setIsLogin(this,
							false);
			e.printStackTrace();
		}
	}

	/**
	 * Queues the login request under LOGIN_ACTION with os set to 2; the response comes back
	 * through onProcessData, which calls seva.
	 */
	public void Login(String phone_num, String passwd, String reg_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone_num", phone_num);
		params.put("passwd", passwd);
		params.put("reg_id", reg_id);
		params.put("os", 2);
		ControllerActivity.getInstance().addCommand(
				2, LOGIN_ACTION,
				"https://clinic.example/medical_app/patient/login.do", params, false, true);

	}

	public void seva(int action, String data) {
		try {
			JSONObject js = new JSONObject(data);
			// Code 0010 only shows a toast; any other code, including error codes, has the whole
			// response parsed as UserData and saved.
			if (js.getString("result_code").equals("0010")) {

				_showToast("手机号码未注册");

			} else {
				UserData userdata = JsonUtils.parseJson2Obj(js.toString(),
						UserData.class);

				LoginFactory.getInstan().saveUserData(this, userdata);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void logInRong() {
		try {
			// Connects with the stored IM token only when there is no IM instance or client yet;
			// errors are printed and ignored.
			if (RongIM.getInstance() == null
					|| RongIM.getInstance().getRongIMClient() == null) {
				String token = MySharedPreferences
						.getInstance().getRongToken(BaseActivity.this);
				LoginFactory.getInstan().connect(BaseActivity.this, token);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String diagnosisReadyText="您的诊断结果已出炉";
	private String outDiagnosisText="出诊";
	/**
	 * 进度
	 */
	private String progressText="进度";
	/**
	 * 看病
	 */
	private String seeDoctorText="看病";
}
