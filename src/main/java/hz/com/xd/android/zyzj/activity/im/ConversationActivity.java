/*
 * Hosts a RongIM chat for one conversation and ties it to a consultation. Everything comes from
 * the intent's data Uri: the conversation type from its last path segment, targetId, and a
 * comma-separated title whose parts are the screen title, the doctor id and the consultation id.
 * The consultation detail (action 16) sets status. The IM_HOSTORY local broadcast opens
 * ChackHistoryActivity to pick a record book, but only when status is not 1; otherwise it shows a
 * payment prompt. oneRefresh reloads the detail so status can change. Both local receivers are
 * registered during init and removed in onDestroy.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.IntentHelper;
import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.InquiryDetailModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Locale;

public class ConversationActivity extends BaseViewActivity {

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private HostryReceiver mHostryReceiver;//发送病历本的监听
    /**
     * Local broadcast action that HostryReceiver listens for.
     */
    public static String IM_HOSTORY="im_hostory";
    private String mTargetIds;
    private String[] titles;
    /**
     * Static, so all instances share it; onPause fetches it again if it is null.
     */
    public static InputMethodManager mSoftManager;
    @Override
    protected int getLayout() {
        return R.layout.conversation;
    }

    @Override
    protected void init(View view) {
        // Registered before the try block, so this receiver is in place even if reading the intent
        // fails.
        IntentFilter intentFilterOne=new IntentFilter(ONE_REFRESH_RECEIVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mOneRefreshReceiver,intentFilterOne);
        IMManger.init(this);
        try {
	        setLeftImage();
	        Intent intent=getIntent();
	        getIntentDate(intent);
	        setRButton("处方单");
	        // Loads status without a loading dialog; until the reply arrives, status stays 1.
	        loadInquiryDetail(16,false);
        } catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    
    @Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		IntentHelper.showOrderList(context);
	}

    @Override
    public void oneRefresh() {
    	super.oneRefresh();
    	// Reloading after payment lets status move off 1, so later record-book requests are
    	// accepted.
    	_showDialog("你已付款，我们已为你优先排队");
    	loadInquiryDetail(16,false);
    }
	/**
	 * 接收的参数
	 */
	private void getIntentDate(Intent intent) {
		 mSoftManager = (InputMethodManager) (InputMethodManager)  
		            getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Requires a data Uri with targetId and title; a missing Uri or title throws, and init's
		 // catch swallows the error.
		 mTargetId = intent.getData().getQueryParameter("targetId");
	        mTargetIds =  intent.getData().getQueryParameter("targetIds");
        // Example: title "Name,12,345" gives titles[0]="Name", titles[1]="12" (doctor id),
        // titles[2]="345" (consultation id).
        titles=intent.getData().getQueryParameter("title").split(",");
        
        setTitle(titles[0]);
      //获得当前会话类型
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        enterFragment(mConversationType, mTargetId);
        mHostryReceiver=new HostryReceiver();
		IntentFilter intentFilter=new IntentFilter(IM_HOSTORY);
		LocalBroadcastManager.getInstance(this).registerReceiver(mHostryReceiver,intentFilter);
	}
    
    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         会话 Id
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // Expects the fragment to be declared in the layout from getLayout; the Uri is set on that
        // existing instance.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

    }
    /**
	 * 加载问诊详情
	 * @param actionCode 请求标识
	 * @param showLoading 是否显示加载框
	 */
	private void loadInquiryDetail(int actionCode, boolean showLoading) {
		// With fewer than three title parts no request is sent and status stays at its default.
		if(titles.length>=3){
			int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
			String token = MySharedPreferences.getInstance().getToken(this);	
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", user_id);
			// A non-numeric third part throws NumberFormatException here.
			map.put("id", Integer.parseInt(titles[2]));
			map.put("token",token);
			map.put("os", 2);
			String phone=MySharedPreferences.getInstance().getUserData(this).reg_phone;
			map.put("reg_phone",phone);
			ControllerActivity.getInstance().addCommand(2,actionCode,"https://medical-app.example/medical_app/patient/askdetail.do",map,false,showLoading);
		}	
	}
	private InquiryDetailModel inquiryDetail;
	/**
	 * 1 is the value both the receiver and the action-32 branch treat as unpaid, judging by their
	 * prompts.
	 */
	private int status=1;
	@Override
	public void success(int action, Object data) {
		if(action==16){
			inquiryDetail = JsonUtils.parseJson2Obj(data.toString(), InquiryDetailModel.class);
			status=inquiryDetail.status;
		}else if(action== 32){
			InquiryDetailModel inquiryDetails=JsonUtils.parseJson2Obj(data.toString(),InquiryDetailModel.class);
			if(inquiryDetails.status==1){
				_showDialog("请先支付问诊费用,并发送病历本给医生");
			}else if(inquiryDetails.medical_record_book_id!=0){
				 Intent intent=new Intent(this,BookDetailsSeekActivity.class);
				 intent.putExtra("id", inquiryDetails.medical_record_book_id);
				 startActivity(intent);
			}
		}
	
		
	}

	/**
	 * Failures leave status and the screen unchanged.
	 */
	@Override
	public void failure(int action, Object exception) {
		
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHostryReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOneRefreshReceiver);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mSoftManager==null){
			
			 mSoftManager = (InputMethodManager) (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The window token comes from the focused view, so the keyboard is hidden only when
		// something has focus.
		if (getCurrentFocus() != null) {
			mSoftManager.hideSoftInputFromWindow(ConversationActivity.this.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	public class HostryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
				// Posts the work to the application's uiHandler, which reads status and titles as
				// they are at run time.
				MyApplication.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (status==1) {
							_showDialog("对不起，您目前还未支付，无法发送病历本\n请先支付问诊费用");
						}else{
							// Needs the doctor id and consultation id from titles[1] and
							// titles[2].
							if(titles.length>=3){
							Intent intent=new Intent(ConversationActivity.this,ChackHistoryActivity.class);
							intent.putExtra("doctor_id",Integer.parseInt(titles[1]));
							intent.putExtra("ask_id",Integer.parseInt(titles[2]));
							// Request code 0; ChackHistoryActivity answers with result code 0 and
							// the chosen id under "bl_id".
							startActivityForResult(intent,0);
							} 
						}
					}
				});
			
		}
	}
	
	
	/**
	 * 发送信息
	 */
	private void setMesg(String content) {
		// Sends the content, prefixed, as a PRIVATE message to mTargetId whatever
		// mConversationType is; the two extra strings are push texts, and both callbacks ignore
		// the result.
		TextMessage tm = TextMessage.obtain("系统："+content);
		RongIM.getInstance()
				.getRongIMClient().sendMessage(
						Conversation.ConversationType.PRIVATE, mTargetId, tm,
						"系统:有新病历本", "系统:有新病历本",
						new RongIMClient.SendMessageCallback() {
							@Override
							public void onSuccess(Integer integer) {
							}

							@Override
							public void onError(Integer integer,
									RongIMClient.ErrorCode errorCode) {

							}
						});
	}
}
