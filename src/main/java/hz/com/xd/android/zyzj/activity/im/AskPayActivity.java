/*
 * Shows a payment screen for an inquiry. The InquiryDetailModel passed as the data extra fills in
 * the doctor's photo, name, title, hospital and fee. Two rows let the user mark one payment
 * method, and the pay button broadcasts ONE_REFRESH_RECEIVER locally and closes the screen.
 * onCreate runs init before setListener and setData, because both of them use the views that init
 * looks up.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.InquiryDetailModel;

public class AskPayActivity extends BaseActivity {

	private ImageView iv_head;// 头像
	private TextView tv_doctorName;// 医生姓名
	private TextView tv_zw;// 医生职位
	private TextView tv_addres;// 医生的医院
	private TextView tv_palyMoney;// 支付的金额

	private RelativeLayout rl_paly;//支付宝
	private RelativeLayout rl_wx;//微信
	private ImageView iv_paly;
	private ImageView iv_wx;
	
	private Button bt_paly;

	private InquiryDetailModel inquiryDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_pay_activity);
		if (getIntent().getExtras() != null) {
			inquiryDetail = (InquiryDetailModel) getIntent().getExtras().get("data");
		}
		setTitle("支付");
		setLeftImage();
		init();
		setListener();
		setData(inquiryDetail);
	}

	/**
	 * 初始化
	 */
	private void init() {
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
		tv_zw = (TextView) findViewById(R.id.tv_zw);
		tv_addres = (TextView) findViewById(R.id.tv_addres);
		tv_palyMoney = (TextView) findViewById(R.id.tv_palyMoney);

		rl_paly = (RelativeLayout) findViewById(R.id.rl_paly);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
		iv_paly = (ImageView) findViewById(R.id.iv_paly);
		iv_wx = (ImageView) findViewById(R.id.iv_wx);
		bt_paly = (Button) findViewById(R.id.bt_paly);
		// pay is already 1 here because field initializers run before onCreate, so the first row
		// starts out marked.
		payChack(pay);

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.rl_paly:
					payChack(1);
					break;
				case R.id.rl_wx:
					payChack(2);
					break;
				case R.id.bt_paly:
					// Sends the broadcast through LocalBroadcastManager, so only receivers
					// registered in this app process get it, then closes the screen.
					Intent intent2=new Intent(ONE_REFRESH_RECEIVER);
					LocalBroadcastManager.getInstance(AskPayActivity.this).sendBroadcast(intent2);		
					AskPayActivity.this.finish();
					break;
				default:
					break;
				}
			}
		};
		rl_paly.setOnClickListener(listener);
		rl_wx.setOnClickListener(listener);
		bt_paly.setOnClickListener(listener);
	}

	/**
	 * 设置支付方式
	 * 
	 * @param i
	 */
	private int pay=1;
	/**
	 * Shows the mark under rl_paly when i is 1 and under rl_wx when i is 2. The other mark is
	 * hidden as INVISIBLE, so its row keeps its layout space. Any other value leaves both marks as
	 * they are.
	 */
	private void payChack(int i) {
		if(i==1){
			iv_paly.setVisibility(View.VISIBLE);
			iv_wx.setVisibility(View.INVISIBLE);
		}else if(i==2){
			iv_paly.setVisibility(View.INVISIBLE);
			iv_wx.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 初始化数据
	 * @param inquiryDetail 
	 */
	private void setData(InquiryDetailModel inquiryDetail) {
		initImg(inquiryDetail.head, iv_head);
		tv_doctorName.setText(inquiryDetail.doctor+"");
		tv_zw.setText(inquiryDetail.positional_title+"");
		tv_addres.setText(inquiryDetail.getHospital()+"");
		// The fee text gets 元 appended as the currency unit.
		tv_palyMoney.setText(inquiryDetail.see_fee+"元");
	}

	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {
		
	}

}
