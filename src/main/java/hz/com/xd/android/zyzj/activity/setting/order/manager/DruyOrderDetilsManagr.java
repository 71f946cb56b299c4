/*
 * Shows the details of a medicine order and lets the user pick a payment option and confirm
 * receipt. setData takes a PrescriptionmMdel and fills the image grid, price lines and info rows,
 * and passes the same model to an AddressManager and a DruyOrderControllerManager that share this
 * root view. The postage field holds the shipping cost used in every total, so setMoney and
 * setPostage must agree on it. The payment choice is kept in palyStatus and read back through
 * getPayStatus. Confirming receipt sends a request through the host BaseViewActivity, and its
 * success callback posts an IOBean event on the EventBus.
 */
package hz.com.xd.android.zyzj.activity.setting.order.manager;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.interfaces.HttpListener;
import hz.com.xd.android.zyzj.activity.setting.adapter.ImageImplAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.viewutils.ViewFactory;
import hz.com.xd.android.zyzj.view.IsOkDialog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class DruyOrderDetilsManagr extends BaseManager
		implements HttpListener, View.OnClickListener {
	private ViewFactory mViewFactory;
	private RelativeLayout rl_paly, rl_wx;
	private ImageView iv_paly, iv_wx;
	private AddressManager mAddressManager;
	private DruyOrderControllerManager mDruyOrderControllerManager;
	private LinearLayout ll_imageView, ll_bttom, ll_payMain, ll_postData,ll_shouhuo;
	private NoScrollGridView nsgv_content;
	private TextView tv_orderStatus, tv_orderNum, tv_moneyDruy,
			tv_orderMoney, tv_moneyFreight, tv_payAllNum, tv_allhj,tv_payBt;
	private ImageImplAdapter mImageAdapter;
	/**
	 * Shipping cost added to the fee in both totals; taken from the model's freight unless the
	 * status is 2, otherwise it keeps whatever setPostage last stored.
	 */
	private double postage;

	/**
	 * Last model given to setData, possibly null; setPostage and the confirm-receipt click both
	 * check it before use.
	 */
	private PrescriptionmMdel mPrescriptionmMdel;

	/** -1 啥都没选择 0 微 1 支 */
	private int palyStatus = -1;

	public DruyOrderDetilsManagr(Context context, View view) {
		super(context, view);
	}

	@Override
	public void init(View view) {

		// Reset on every init so the screen starts with neither payment option marked.
		palyStatus = -1;
		mAddressManager = new AddressManager(context, view);
		mDruyOrderControllerManager = new DruyOrderControllerManager(context,
				view);
		ll_imageView = (LinearLayout) view.findViewById(R.id.ll_imageView);
		nsgv_content = (NoScrollGridView) view.findViewById(R.id.nsgv_content);
		tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
		tv_orderNum = (TextView) view.findViewById(R.id.tv_orderNum);
		tv_moneyDruy = (TextView) view.findViewById(R.id.tv_moneyDruy);
		tv_orderMoney = (TextView) view.findViewById(R.id.tv_orderMoney);
		tv_moneyFreight = (TextView) view.findViewById(R.id.tv_moneyFreight);
		rl_paly = (RelativeLayout) view.findViewById(R.id.rl_paly);
		rl_wx = (RelativeLayout) view.findViewById(R.id.rl_wx);
		iv_paly = (ImageView) view.findViewById(R.id.iv_paly);
		iv_wx = (ImageView) view.findViewById(R.id.iv_wx);
		tv_payAllNum = (TextView) view.findViewById(R.id.tv_payAllNum);
		ll_bttom = (LinearLayout) view.findViewById(R.id.ll_bttom);
		ll_payMain = (LinearLayout) view.findViewById(R.id.ll_payMain);
		mViewFactory = ViewFactory.getInstant();
		ll_postData = (LinearLayout) view.findViewById(R.id.ll_postData);
		tv_allhj = (TextView) view.findViewById(R.id.tv_allhj);
		ll_shouhuo = (LinearLayout) view.findViewById(R.id.ll_shouhuo);
		// Looked up inside ll_shouhuo rather than the root, so the button must live in that row of
		// the layout.
		tv_payBt = (TextView) ll_shouhuo.findViewById(R.id.tv_payBt);
		rl_paly.setOnClickListener(this);
		rl_wx.setOnClickListener(this);
		tv_payBt.setOnClickListener(this);
		// With palyStatus at -1 this hides both check marks.
		upPaly();
	}

	public void changeView(int status) {
		// 只有状态 2 显示底部栏和支付区域
		if (status == 2) {
			ll_bttom.setVisibility(View.VISIBLE);
			ll_payMain.setVisibility(View.VISIBLE);
		} else {
			ll_bttom.setVisibility(View.GONE);
			ll_payMain.setVisibility(View.GONE);
		}
	}

	public void setData(PrescriptionmMdel mPrescriptionmMdel) {
		// Stored before the null check, so a null model also clears the reference that later
		// setPostage calls and clicks rely on.
		this.mPrescriptionmMdel = mPrescriptionmMdel;
		if (mPrescriptionmMdel == null) {
			return;
		}

		changeView(mPrescriptionmMdel.status);
		setImagesData(mPrescriptionmMdel);
		setOrderNum(mPrescriptionmMdel);
		setMoney(mPrescriptionmMdel);
		setPostData(mPrescriptionmMdel);
		mAddressManager.setStatus(mPrescriptionmMdel.status);
		mAddressManager.setData(mPrescriptionmMdel);
		mDruyOrderControllerManager.setData(mPrescriptionmMdel);
		// Only status 4 makes the receipt row visible; nothing in this class hides it again.
		if(mPrescriptionmMdel.status==4){
			ll_shouhuo.setVisibility(View.VISIBLE);
		}
	}

	public void setImagesData(PrescriptionmMdel mPrescriptionmMdel) {
		// Only a null list hides the section; an empty non-null list still shows it with an empty
		// grid.
		if (mPrescriptionmMdel.imgs != null) {
			ll_imageView.setVisibility(View.VISIBLE);
			mImageAdapter = new ImageImplAdapter(context,
					mPrescriptionmMdel.imgs);
			nsgv_content.setAdapter(mImageAdapter);
		} else {
			ll_imageView.setVisibility(View.GONE);
		}
	}

	public void setOrderNum(PrescriptionmMdel mPrescriptionmMdel) {

	}

	public void setMoney(PrescriptionmMdel mPrescriptionmMdel) {

		// For status 2 the freight is not read, so a postage set earlier through setPostage
		// survives a refresh.
		if (mPrescriptionmMdel.status != 2) {
			postage = mPrescriptionmMdel.freight;
			tv_moneyFreight.setText(postage + "元");
		}
		tv_moneyDruy.setText(MyUitl.convertDouble(mPrescriptionmMdel.fee)
				+ "元");
		tv_orderMoney
				.setText(Html.fromHtml("药费合计：<font color='red'>"
						+ MyUitl.convertDouble(mPrescriptionmMdel.fee)
						+ "元</font>"));
		// Example: fee 30 and postage 8 give a total built from 38, shown both here and in the
		// to-pay line.
		tv_allhj.setText(MyUitl.convertDouble(mPrescriptionmMdel.fee + postage)
				+ "元");
		tv_payAllNum.setText("待支付￥"
				+ MyUitl.convertDouble(mPrescriptionmMdel.fee + postage));
	}

	public void setPostage(double postage) {
		this.postage = postage;
		// The freight text uses plain double concatenation, so 8 shows as "8.0元", while the totals
		// go through MyUitl.convertDouble.
		tv_moneyFreight.setText(postage + "元");
		// Without a model only the freight line changes, and the totals stay as they were.
		if (mPrescriptionmMdel != null) {
			tv_allhj.setText(MyUitl.convertDouble(mPrescriptionmMdel.fee
					+ postage) + "元");
			tv_payAllNum.setText("待支付￥"
					+ MyUitl.convertDouble(mPrescriptionmMdel.fee + postage));
		}
	}

	public void setChooseAddress(AddresList.MyAddres bean) {
		mAddressManager.setChooseAddress(bean);

	}

	public double getPostage() {
		return postage;
	}

	public void setPostData(PrescriptionmMdel mPrescriptionmMdel) {
		// Cleared first so repeated setData calls do not stack duplicate rows.
		ll_postData.removeAllViews();
		addView("订单编号", mPrescriptionmMdel.order_no);
		addView("订单时间", BaseTime._getFormalymh(mPrescriptionmMdel.create_time));
		addView("订单来源", MyUitl
				.getOrderType(mPrescriptionmMdel.come_from, mPrescriptionmMdel.doctor));
		addView("订单状态", MyUitl._orderStatus(mPrescriptionmMdel.status));
		addView("物流公司", mPrescriptionmMdel.logistics);
		addView("物流单号", mPrescriptionmMdel.courier_no);
		addView("物流状态", mPrescriptionmMdel.logistics_status);
	}

	private void addView(String name, String content) {
		// Null or empty values are skipped, so missing logistics fields produce no row at all.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		ll_postData.addView(mViewFactory.getTestHsBar(context, name, content));
	}

	public int getPayStatus() {
		return palyStatus;
	}

	public AddressImpl getAddress() {
		return mAddressManager.getAddress();
	}

	private void upPaly() {

		// 0 marks only the iv_wx row, 1 marks only the iv_paly row, and any other value clears
		// both.
		if (palyStatus == 0) {
			iv_paly.setVisibility(View.INVISIBLE);
			iv_wx.setVisibility(View.VISIBLE);
		} else if (palyStatus == 1) {
			iv_paly.setVisibility(View.VISIBLE);
			iv_wx.setVisibility(View.INVISIBLE);
		} else {
			iv_paly.setVisibility(View.INVISIBLE);
			iv_wx.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_paly:
			palyStatus = 1;
			upPaly();
			break;
		case R.id.rl_wx:
			palyStatus = 0;
			upPaly();
			break;
		case R.id.tv_payBt:
			if (mPrescriptionmMdel != null) {
				// The request is sent only from the dialog's confirm listener, and only when a
				// model is loaded.
				new IsOkDialog(context, "是否确认收货").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Assumes the context is a BaseViewActivity; any other context throws
						// ClassCastException here.
						HashMap<String,Object> map = ((BaseViewActivity)context).getMap();
						map.put("id", mPrescriptionmMdel.id);
						((BaseViewActivity)context).getData(map, -16, "https://clinic.example/medical_app/patient/confirmreceive.do", true);
					}
				}).show();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void success(int action, Object data) {
		// -16 matches the action code passed to getData for the receipt request, so other actions
		// are ignored.
		if(action==-16){
			
			EventBus.getDefault().post(new IOBean(-9231));
		}
	}
}
