/*
 * Fills a visit or consultation order details screen from a VisitDetaiModel. The two public
 * binders set the order status first, then rebuild the rows of label/value pairs, the record-book
 * and prescription ids, an optional per-character code and the medicine list. After the rows are
 * added, the address goes to BaiMapTools with this class's handler, and the handler later loads
 * the returned map image into iv_mMap. The click handler opens the cancel, record-book or
 * prescription screen, using the ids stored earlier.
 */
package hz.com.xd.android.zyzj.activity.setting.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xd.BaiduLoctaion.BaiMapTools;
import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.CfOrderAdapter;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.model.VisitDetaiModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.viewutils.ViewFactory;

import java.util.List;

/**
 * Holds only view references and the ids and status from the last bind, so one instance serves one
 * details screen at a time.
 */
public class VisitSeekDetailsManager extends BaseManager implements View.OnClickListener {

	private LinearLayout ll_doctorDates, ll_bttom, ll_bttLs, ll_seeCodeMain,ll_codeContent;
	private TextView tv_offOrder, tv_nameTitle, tv_lookBook, tv_hintVisitBook, tv_seekOrder;
	private ImageView iv_mMap;
	private NoScrollListView nslv_content;
	private CfOrderAdapter mAdapter;
	private ViewFactory mViewFactory;
	/**
	 * 0 selects the visit wording and icon, and any other value selects the consultation wording.
	 * It is fixed by the constructor.
	 */
	private int typeDetails = 0;
	private int bookId = 0;
	/**
	 * Stays 0 until setOrderStatus runs. The remark checks in setVisitData and setSeekData read
	 * it, so the status must be set before the rows are built.
	 */
	private int status = 0;

	/**
	 * Text for the extra remark row. The remark parameters of the data setters are never used in
	 * its place.
	 */
	private String remark = "诊金在24小时内退还至您支付渠道，请注意查收";
	private int orderId = 0;
	/**
	 * Passed unchanged to OffOrderActivity when the cancel button is tapped.
	 */
	private int id;

	public VisitSeekDetailsManager(Context context, View view, int typeDetails, int id) {
		super(context, view);
		this.typeDetails = typeDetails;
		this.id = id;
		// Runs after the handler field is initialized. It only reads typeDetails, so the title
		// styling is decided once here.
		initView(view);
	}

	@Override
	public void init(View view) {
		// Every row builder below uses this factory.
		mViewFactory = ViewFactory.getInstant();
	}

	private void initView(View view) {

		ll_doctorDates = (LinearLayout) view.findViewById(R.id.ll_doctorDates);
		ll_bttom = (LinearLayout) view.findViewById(R.id.ll_bttom);
		ll_bttLs = (LinearLayout) view.findViewById(R.id.ll_bttLs);
		tv_offOrder = (TextView) view.findViewById(R.id.tv_offOrder);
		tv_nameTitle = (TextView) view.findViewById(R.id.tv_nameTitle);
		tv_lookBook = (TextView) view.findViewById(R.id.tv_lookBook);
		iv_mMap = (ImageView) view.findViewById(R.id.iv_mMap);
		tv_hintVisitBook = (TextView) view.findViewById(R.id.tv_hintVisitBook);
		tv_seekOrder = (TextView) view.findViewById(R.id.tv_seekOrder);
		nslv_content = (NoScrollListView) view.findViewById(R.id.nslv_content);
		ll_seeCodeMain = (LinearLayout) view.findViewById(R.id.ll_seeCodeMain);
		ll_codeContent = (LinearLayout) view.findViewById(R.id.ll_codeContent);
		tv_offOrder.setOnClickListener(this);
		tv_lookBook.setOnClickListener(this);
		tv_seekOrder.setOnClickListener(this);
		if (typeDetails == 0) {
			tv_nameTitle.setText("出诊详情");
			tv_nameTitle.setTextColor(context.getResources().getColor(R.color.m_bule_text));
			Drawable icon = context.getResources().getDrawable(R.drawable.icon_chuzhen);
			// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
			// its minimum width and height first.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			tv_nameTitle.setCompoundDrawables(icon, null, null, null);

		} else {
			tv_nameTitle.setText("看病详情");
			tv_nameTitle.setTextColor(context.getResources().getColor(R.color.m_greed_text));

			Drawable icon = context.getResources().getDrawable(R.drawable.icon_kanbing);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			tv_nameTitle.setCompoundDrawables(icon, null, null, null);
		}

	}

	public void setOrderStatus(int status) {
		this.status = status;
		// Statuses 2, 3 and 5 show the cancel button and bottom bar. Statuses 4, 6, 7, 8 and 9
		// hide them. Any other value, including 0, leaves both as they were.
		switch (status) {
		case 2:
			tv_offOrder.setVisibility(View.VISIBLE);
			ll_bttom.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_offOrder.setVisibility(View.VISIBLE);
			ll_bttom.setVisibility(View.VISIBLE);

			break;
		case 4:
			tv_offOrder.setVisibility(View.GONE);
			ll_bttom.setVisibility(View.GONE);
			// This row lands in ll_doctorDates, which the data setters clear, so within the
			// binders it does not survive. The data setters re-add the remark for status 4.
			getNullView("备注", remark);
			break;
		case 5:
			tv_offOrder.setVisibility(View.VISIBLE);
			ll_bttom.setVisibility(View.VISIBLE);

			break;
		case 6:
			tv_offOrder.setVisibility(View.GONE);
			ll_bttom.setVisibility(View.GONE);
			break;
		case 7:
			tv_offOrder.setVisibility(View.GONE);
			ll_bttom.setVisibility(View.GONE);
			break;
		case 8:
			tv_offOrder.setVisibility(View.GONE);
			ll_bttom.setVisibility(View.GONE);
			break;
		case 9:
			tv_offOrder.setVisibility(View.GONE);
			ll_bttom.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * A nonzero id never makes tv_lookBook visible again here. It only stays as it was, and
	 * onClick repeats the zero check.
	 */
	public void setbookId(int id) {
		this.bookId = id;
		if (bookId == 0) {
			tv_lookBook.setVisibility(View.GONE);
		}
	}

	public void setOrderId(int id) {
		this.orderId = id;
	}

	// 出诊
	public void setVisitData(String time, String address, String name, String doctor, String phone, String progress, String money, String about,
			String remark) {
		// Clearing first lets a second bind replace the rows rather than append to them.
		ll_doctorDates.removeAllViews();
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊时间", time));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊地址", address));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊患者", name));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊医生", doctor));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "医生电话", phone));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊进度", progress, R.color.m_red));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "出诊费用", money));
		getNullView("取消理由", about);
		// Statuses 4, 7, 8 and 9 add the refund remark after the cancel reason, so the remark row
		// always comes last.
		if (status == 4 || status == 7 || status == 8 || status == 9) {
			getNullView("备注", this.remark);
		}

		// The map lookup's result comes back through handler, which starts the image load.
		new BaiMapTools().getUrl(address, handler);
	}

	// 看病
	public void setSeekData(String time, String address, String name, String doctor, String phone, String progress, String money, String about,
			String remark) {
		ll_doctorDates.removeAllViews();
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病时间", time));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病地址", address));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病患者", name));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病医生", doctor));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "医生电话", phone));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病进度", progress, R.color.m_red));
		ll_doctorDates.addView(mViewFactory.getTestHsBar(context, "看病费用", money));
		getNullView("取消理由", about);
		if (status == 4 || status == 7 || status == 8 || status == 9) {
			getNullView("备注", this.remark);
		}
		new BaiMapTools().getUrl(address, handler);

	}

	/**
	 * A null or empty code leaves the code section untouched, neither shown nor hidden. For "A1B"
	 * the code adds three dotted views: "A", "1", "B".
	 */
	public void setSeekCode(String code) {
		if(!TextUtils.isEmpty(code)){
			ll_seeCodeMain.setVisibility(View.VISIBLE);
			ll_codeContent.removeAllViews();
			// substring(i, i+1) splits by UTF-16 unit, so a character outside the BMP would become
			// two views.
			for (int i = 0; i < code.length(); i++) {
				String ss = code.substring(i, i+1);
				ll_codeContent.addView(mViewFactory.getDottedTextView(context, ss));
			}
		}
		
	}

	/**
	 * When both lists are empty, a hint replaces the list. Otherwise only one adapter is set: if
	 * ls has items it wins with mode 0, even when v also has items, and v is shown with mode 1
	 * only when ls is empty.
	 */
	private <T> void setCfOrder(List<T> ls, List<T> v) {
		if (MyUitl._isEmpty(ls) && MyUitl._isEmpty(v)) {
			ll_bttLs.setVisibility(View.GONE);
			tv_hintVisitBook.setVisibility(View.VISIBLE);
			if (typeDetails == 0) {
				tv_hintVisitBook.setText("医生未出诊，暂无信息");
			} else {
				tv_hintVisitBook.setText("医生未看病，暂无信息");
			}

		} else {
			ll_bttLs.setVisibility(View.VISIBLE);
			tv_hintVisitBook.setVisibility(View.GONE);
			if (MyUitl._isEmpty(ls)) {// 中成药
				mAdapter = new CfOrderAdapter(context, v, 1);
			} else {// 中药
				mAdapter = new CfOrderAdapter(context, ls, 0);
			}
			nslv_content.setAdapter(mAdapter);
		}
	}
	
	public <T> void setCfOrder(OrderModel.ChineseMedicine ch1, OrderModel.ChinesePatentDrug ch2){
		// A missing holder becomes a null list, so the private overload sees it the same as an
		// empty one.
		setCfOrder(ch1 == null ? null:ch1.list, ch2 == null ? null:ch2.list);
	}

	/**
	 * Adds a row only for non-empty content, so a missing cancel reason produces no row.
	 */
	private void getNullView(String name, String content) {
		if (!TextUtils.isEmpty(content)) {
			ll_doctorDates.addView(mViewFactory.getTestHsBar(context, name, content));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_offOrder:
			OffOrderActivity.newIntent(context, id, typeDetails);
			break;
		case R.id.tv_lookBook:
			// A bookId of 0 means no book, so the tap does nothing.
			if (bookId != 0) {
				Intent i = new Intent(context, BookDetailsSeekActivity.class);
				i.putExtra("id", bookId);
				context.startActivity(i);
			}

			break;
		case R.id.tv_seekOrder:
			if (orderId != 0) {
				DruyOrderDetilsActivity.newIntent(context, orderId);
			}
			break;
		default:
			break;
		}
	}

	
	
	
	
	//绑定数据
	
	public void setVisitData(VisitDetaiModel vdm){
		// Called first so that status is current when setVisitData checks it for the remark row.
		setOrderStatus(vdm.status);
		setVisitData(vdm.getVisitTime(context), vdm.getAddress(), vdm.mrb_name, vdm.doctor, vdm.doctor_phone, MyUitl.PayOut(vdm.status), vdm.getAllVisit() + "元", vdm.reason, "");
		setbookId(vdm.medical_record_book_id);
		setOrderId(vdm.prescription_id);
		setCfOrder(vdm.chinese_medicine, vdm.chinese_patent_drug);
	}
	public void setSeekData(VisitDetaiModel vdm){
		// The flow matches setVisitData(vdm), except that the fee comes straight from see_fee and
		// the code section is filled from see_code.
		setOrderStatus(vdm.status);
		setSeekData(vdm.getSeeTime(context), vdm.getAddress(), vdm.mrb_name, vdm.doctor, vdm.doctor_phone, MyUitl.PaySeek(vdm.status), vdm.see_fee + "元", vdm.reason,
				"");
		setbookId(vdm.medical_record_book_id);
		setOrderId(vdm.prescription_id);
		setSeekCode(vdm.see_code);
		setCfOrder(vdm.chinese_medicine, vdm.chinese_patent_drug);
	}





	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * this manager.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Expects msg.obj to be a String URL and context to be a BaseActivity, because both
			// values are cast without a check.
			String url = (String) msg.obj;
			((BaseActivity) context).initImg(url, iv_mMap);
		}

	};
}
