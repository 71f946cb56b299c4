/*
 * Shows one prescription order on a payment screen: delivery address, order number and status,
 * herbal and patent-medicine lists with remarks, attached images and fee. setData takes the order
 * model, shows or hides sections by its status and contents, and fills the text. setAddress
 * replaces the shown address with a given one. Tapping the address area opens an address list for
 * a result with request code 1. The order is kept in mPrescriptionmMdel so the click listener can
 * check its status, and the address in ma so it can be sent to that list.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.ImageImplAdapter;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.adapter.RecordImageAdapter;
import hz.com.xd.android.zyzj.adapter.RecordStringAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.AddresList;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.MyUitl;

public class PhotoPay2Manager {
	private Context context;
	private ImageView iv_head;
	private TextView tv_namePhone, tv_addres, tv_addres2;
	private TextView tv_orderNum, tv_orderStatus, tv_bz, tv_number, tv_jlbz,
			tv_yz, tv_goodsMoney, tv_yf, tv_zcyBz;
	private TextView tv_allFee;

	private NoScrollListView nsl_dury;
	private NoScrollListView nsl_zcy;
	private LinearLayout ll_imageView;
	private Button bt_okPay;
	private LinearLayout ll_zy, ll_zcy, ll_addres, ll_payMain;
	private RecordImageAdapter mRecordImageAdapter;
	private RecordStringAdapter mRecordStringAdapter;
	private RelativeLayout rl_bottom, rl_xzdz;
	private NoScrollGridView nsgv_content;
	private ImageImplAdapter mImageAdapter;
	/**
	 * Last order given to setData; it stays null until then, so address taps do nothing before
	 * data arrives.
	 */
	private PrescriptionmMdel mPrescriptionmMdel;
	/**
	 * Address last given to setAddress; it is sent to the address list as the extra "addres" and
	 * is null if none was set.
	 */
	private AddresList.MyAddres ma;



	public PhotoPay2Manager(Context context, View view) {
		this.context = context;
		init(view);
		setListener();
	}

	private void init(View view) {
		iv_head = (ImageView) view.findViewById(R.id.iv_head);
		tv_namePhone = (TextView) view.findViewById(R.id.tv_namePhone);
		tv_addres = (TextView) view.findViewById(R.id.tv_addres);
		tv_addres2 = (TextView) view.findViewById(R.id.tv_addres2);


		tv_orderNum = (TextView) view.findViewById(R.id.tv_orderNum);
		tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
		nsl_dury = (NoScrollListView) view.findViewById(R.id.nsl_dury);
		nsl_zcy = (NoScrollListView) view.findViewById(R.id.nsl_zcy);

		tv_bz = (TextView) view.findViewById(R.id.tv_bz);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_jlbz = (TextView) view.findViewById(R.id.tv_jlbz);
		tv_yz = (TextView) view.findViewById(R.id.tv_yz);
		tv_goodsMoney = (TextView) view.findViewById(R.id.tv_goodsMoney);
		tv_yf = (TextView) view.findViewById(R.id.tv_yf);

		bt_okPay = (Button) view.findViewById(R.id.bt_okPay);
		ll_imageView = (LinearLayout) view.findViewById(R.id.ll_imageView);

		ll_addres = (LinearLayout) view.findViewById(R.id.ll_addres);
		ll_zy = (LinearLayout) view.findViewById(R.id.ll_zy);
		ll_zcy = (LinearLayout) view.findViewById(R.id.ll_zcy);
		tv_zcyBz = (TextView) view.findViewById(R.id.tv_zcyBz);
		tv_allFee = (TextView) view.findViewById(R.id.tv_allFee);

		rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		ll_payMain = (LinearLayout) view.findViewById(R.id.ll_payMain);

		rl_xzdz = (RelativeLayout) view.findViewById(R.id.rl_xzdz);

		nsgv_content = (NoScrollGridView) view.findViewById(R.id.nsgv_content);

	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the address can only be changed while the order is in status 2
				if (mPrescriptionmMdel != null && mPrescriptionmMdel.status == 2) {
					// The context must be a BaseActivity for the cast below; the picked result
					// comes back to that activity with request code 1.
					Intent intent = new Intent(context,
							AddressListActivity.class);
					intent.putExtra("addres", ma);
					((BaseActivity) context)
							.startActivityForResult(intent, 1);
				}
			}
		};
		ll_addres.setOnClickListener(listener);
		rl_xzdz.setOnClickListener(listener);
	}

	private void chageView(PrescriptionmMdel mode) {
		// Fills the address from the order only when both the phone and the combined address are
		// non-null; otherwise the views keep what they showed, such as an address set through
		// setAddress.
		if (mode.consignee_phone == null || mode.getAddressAll() == null) {
		} else {
			tv_namePhone.setText(mode.consignee + "\t" + mode.consignee_phone);
			tv_addres.setText(mode.getAddressAll());
			tv_addres2.setText(mode.address);
		}
	}

	/**
	 * A non-null address shows the address block, hides the select-address row and is stored in
	 * ma. A null one swaps the two rows and keeps the previous ma.
	 */
	public void setAddress(AddresList.MyAddres ma) {
		if (ma != null) {
			ll_addres.setVisibility(View.VISIBLE);
			rl_xzdz.setVisibility(View.GONE);
			this.ma = ma;
			tv_namePhone.setText(ma.name + "\t" + ma.phone_num);
			tv_addres.setText(ma.province + ma.city + ma.district);
			tv_addres2.setText(ma.address);
		} else {
			ll_addres.setVisibility(View.GONE);
			rl_xzdz.setVisibility(View.VISIBLE);
		}
	}

	public void setData(PrescriptionmMdel mode) {
		// A null order is ignored, leaving both the screen and the stored order unchanged.
		if (mode != null) {
			mPrescriptionmMdel = mode;
			// Any exception below is only printed, so views filled before it keep their new values
			// and later ones keep their old ones.
			try {
				change(mode);
				chageView(mode);
				tv_orderNum.setText("订单号：" + mode.order_no);
				tv_orderStatus.setText(MyUitl._orderStatus(mode.status));
				// The herbal section shows only with a non-empty list; otherwise ll_zy is hidden.
				// A null remark prints the label alone, as "备注：".
				if (mode.chinese_medicine != null
						&& mode.chinese_medicine.list != null
						&& mode.chinese_medicine.list.size() != 0) {
					mRecordStringAdapter = new RecordStringAdapter(context,
							mode.chinese_medicine.list);
					nsl_dury.setAdapter(mRecordStringAdapter);
					String bz = mode.chinese_medicine.remark == null ? ""
							: mode.chinese_medicine.remark;
					tv_bz.setText("备注：" + bz);
					// For example, an amount of 3 shows "剂量 X3".
					tv_number.setText("剂量 X" + mode.chinese_medicine.amount);
					tv_yz.setText(mode.chinese_medicine.status);
				}else{
					ll_zy.setVisibility(View.GONE);
				}

				if (mode.chinese_patent_drug != null
						&& mode.chinese_patent_drug.list != null
						&& mode.chinese_patent_drug.list.size() != 0) {
					mRecordImageAdapter = new RecordImageAdapter(context,
							mode.chinese_patent_drug.list);
					nsl_zcy.setAdapter(mRecordImageAdapter);
					String bz2 = mode.chinese_patent_drug.remark == null ? ""
							: mode.chinese_patent_drug.remark;
					tv_zcyBz.setText("备注：" + bz2);
				}else{
					ll_zcy.setVisibility(View.GONE);
				}

				// Images show for any non-null imgs, even an empty one, which gives an empty grid.
				if (mode.imgs != null) {
					ll_imageView.setVisibility(View.VISIBLE);
					mImageAdapter = new ImageImplAdapter(context, mode.imgs);
					nsgv_content.setAdapter(mImageAdapter);
				} else {
					ll_imageView.setVisibility(View.GONE);
				}
				// The goods amount and the total both show mode.fee; only the total carries the ￥
				// prefix.
				tv_goodsMoney.setText(MyUitl.convertDouble(mode.fee) + "");
				tv_allFee.setText("￥" + MyUitl.convertDouble(mode.fee));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Statuses 1 and 2 share one case that shows the bottom bar and the payment block; every other
	 * status hides both.
	 */
	private void change(PrescriptionmMdel mode) {
		switch (mode.status) {
		case 1:
		case 2:
			rl_bottom.setVisibility(View.VISIBLE);
			ll_payMain.setVisibility(View.VISIBLE);
			break;
		default:
			rl_bottom.setVisibility(View.GONE);
			ll_payMain.setVisibility(View.GONE);
			break;
		}
	}
}
