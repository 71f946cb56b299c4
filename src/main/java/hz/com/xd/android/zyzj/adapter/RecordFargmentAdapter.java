/*
 * Renders order records as cards and handles their two action buttons. getView fills a reused card
 * with a source label from come_from, an action button chosen by status, an optional image grid,
 * and optional herbal and patent-medicine sub-lists that each get their own nested adapter,
 * followed by the order number and total. It then rebinds both buttons to the current order: the
 * first opens the order details screen, and the second asks for confirmation before handing the
 * order to the UpListener. That listener must be set through setListener(UpListener), or
 * confirmations reach no one.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.ImageImplAdapter;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.adapter.DruyOrderAdapter;
import hz.com.xd.android.zyzj.common.controller.MyConfig;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.IsOkDialog;

import java.util.List;

public class RecordFargmentAdapter extends BaseAdapter {
	private Context context;
	private List<OrderModel.OrderItem> list;
	/**
	 * Receives the order once the receipt confirmation dialog is accepted; while it is null,
	 * accepted confirmations do nothing.
	 */
	private UpListener upListener;

	public RecordFargmentAdapter(Context context, List<OrderModel.OrderItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setListener(UpListener upListener) {
		this.upListener = upListener;
	}

	/**
	 * Appends to the list given to the constructor, which must be non-null and mutable.
	 */
	public void addData(List<OrderModel.OrderItem> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Hodler hodler;
		// Any exception while building or binding is printed, and null is returned for this row
		// instead of a view.
		try {
			if (arg1 == null) {
				arg1 = View.inflate(context, R.layout.record_fragment_item, null);
				hodler = new Hodler();

				hodler.tv_lz = (TextView) arg1.findViewById(R.id.tv_lz);
				hodler.tv_status = (TextView) arg1.findViewById(R.id.tv_status);

				hodler.ll_item_one = (LinearLayout) arg1.findViewById(R.id.ll_item_one);
				hodler.nslv_one = (NoScrollListView) arg1.findViewById(R.id.nslv_one);
				hodler.tv_duryStatus = (TextView) arg1.findViewById(R.id.tv_duryStatus);
				hodler.nslv_two = (NoScrollListView) arg1.findViewById(R.id.nslv_two);

				hodler.tv_moeny = (TextView) arg1.findViewById(R.id.tv_moeny);

				hodler.ll_item_two = (LinearLayout) arg1.findViewById(R.id.ll_item_two);
				hodler.nsgv_content = (NoScrollGridView) arg1.findViewById(R.id.nsgv_content);

				hodler.rl_itemTitle = (RelativeLayout) arg1.findViewById(R.id.rl_itemTitle);

				hodler.ll_zy = (LinearLayout) arg1.findViewById(R.id.ll_zy);
				hodler.ll_zcy = (LinearLayout) arg1.findViewById(R.id.ll_zcy);
				hodler.tv_ok = (TextView) arg1.findViewById(R.id.tv_ok);
				hodler.rl_money = (RelativeLayout) arg1.findViewById(R.id.rl_money);
				hodler.tv_yc = (TextView) arg1.findViewById(R.id.tv_yc);
				hodler.tv_zcy = (TextView) arg1.findViewById(R.id.tv_zcy);
				hodler.tv_ok2 = (TextView) arg1.findViewById(R.id.tv_ok2);
				hodler.tv_orderNumber = (TextView) arg1.findViewById(R.id.tv_orderNumber);

				arg1.setTag(hodler);
			} else {
				hodler = (Hodler) arg1.getTag();
			}

			OrderModel.OrderItem oi = list.get(arg0);

			// Source label chosen by come_from. Values 6, 7 and 9 all show the doctor's name
			// followed by '开药', and any value not listed leaves the label as just '来源：'.
			String ly = "";
			if (oi.come_from == 4) {// =4 为拍照购药:显示“拍照购药”
				ly = "拍照购药";
			} else if (oi.come_from == 2) {// =2 为出诊诊金:显示“出诊诊金”
				ly = "出诊诊金";
			} else if (oi.come_from == 3) {// =3为看病诊金:显示“看病诊金”
				ly = "看病诊金";
			} else if (oi.come_from == 5) {// =5 为自主购药:显示“自主购药”
				ly = "自主购药";
			} else if (oi.come_from == 6 || oi.come_from == 7) {
				ly = oi.doctor + "开药";
			} else if (oi.come_from == 9) {
				ly = oi.doctor + "开药";
			}
			hodler.tv_lz.setText("来源：" + ly);

			// Status 1 hides the action button, 2 labels it as pay now, and 3, 4 and 5 label it as
			// view details.
			if (oi.status == 1) {
				hodler.tv_ok.setVisibility(View.GONE);
			} else if (oi.status == 2) {
				hodler.tv_ok.setVisibility(View.VISIBLE);
				hodler.tv_ok.setText("立即付款");
			} else if (oi.status == 3 || oi.status == 4) {
				hodler.tv_ok.setVisibility(View.VISIBLE);
				hodler.tv_ok.setText("查看详情");
			} else if (oi.status == 5) {
				hodler.tv_ok.setVisibility(View.VISIBLE);
				hodler.tv_ok.setText("查看详情");
			}

			hodler.tv_status.setText(MyUitl._orderStatus(oi.status));

			// Both content sections are hidden at the start of every bind, so a reused card does
			// not keep sections from the order it showed before.
			hodler.ll_item_one.setVisibility(View.GONE);
			hodler.ll_item_two.setVisibility(View.GONE);

			if (oi.imgs != null) {
				hodler.ll_item_two.setVisibility(View.VISIBLE);
				// A new image adapter is built on each bind for this card's grid.
				ImageImplAdapter mImageAdapter = new ImageImplAdapter(context, oi.imgs);
				hodler.nsgv_content.setAdapter(mImageAdapter);
			}

			if (oi.chinese_medicine != null || oi.chinese_patent_drug != null) {
				hodler.ll_item_one.setVisibility(View.VISIBLE);

				// Within the drug section, each sub-list is shown only when it is present and
				// non-empty.
				hodler.ll_zcy.setVisibility(View.GONE);
				hodler.ll_zy.setVisibility(View.GONE);

				if (oi.chinese_medicine != null && oi.chinese_medicine.list.size() != 0) {
					// When the herb count is above MyConfig.NUM, the label shows the full count;
					// for example, 12 herbs gives '等12种药材'. Otherwise the label is cleared.
					// MyConfig.NUM is also passed to the nested adapter.
					if (oi.getYcSize() > MyConfig.NUM) {
						hodler.tv_yc.setText("等" + oi.getYcSize() + "种药材");
					} else {
						hodler.tv_yc.setText("");
					}

					hodler.ll_zy.setVisibility(View.VISIBLE);
					DruyOrderAdapter mAdapter = new DruyOrderAdapter(context, oi.chinese_medicine.list, 0, MyConfig.NUM);
					hodler.nslv_one.setAdapter(mAdapter);

					// The status line shows the herbal state text and the pack count; for example,
					// an amount of 3 ends with '包数：3包'.
					hodler.tv_duryStatus.setText("药状："
							+ MyUitl._getDuryStatus(oi.chinese_medicine.status)
							+ "    包数："
							+ oi.chinese_medicine.amount + "包");
				}

				if (oi.chinese_patent_drug != null && oi.chinese_patent_drug.list.size() != 0) {
					// Same rule as for herbs, but the count comes from the patent-drug list size,
					// and the nested adapter gets 1 instead of 0 as its third argument.
					if (oi.chinese_patent_drug.list.size() > MyConfig.NUM) {
						hodler.tv_zcy.setText("等" + oi.chinese_patent_drug.list.size() + "种中成药");
					} else {
						hodler.tv_zcy.setText("");
					}

					hodler.ll_zcy.setVisibility(View.VISIBLE);
					DruyOrderAdapter mAdapterTwo = new DruyOrderAdapter(context, oi.chinese_patent_drug.list, 1,
							MyConfig.NUM);
					hodler.nslv_two.setAdapter(mAdapterTwo);
				}

			}

			hodler.tv_orderNumber.setText("订单号： " + oi.order_no);
			hodler.tv_moeny.setText("合计：￥" + MyUitl.convertDouble(oi.fee));

			// With status 1, the money row is hidden only when the fee is zero and the second
			// button is hidden. Any other status shows the money row again.
			if (oi.status == 1) {
				hodler.tv_ok2.setVisibility(View.GONE);
				if (oi.fee == 0) {
					hodler.rl_money.setVisibility(View.GONE);
				} else {
					hodler.rl_money.setVisibility(View.VISIBLE);
				}
			} else {
				hodler.rl_money.setVisibility(View.VISIBLE);
				if (oi.status == 4) {
					hodler.tv_ok2.setVisibility(View.VISIBLE);
				} else {
					hodler.tv_ok2.setVisibility(View.GONE);
				}
			}

			// Listeners are reattached on every bind; otherwise a reused card's buttons would
			// still act on the order it showed before.
			setListener(hodler, oi);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return arg1;
	}

	/**
	 * One shared click listener tells the two buttons apart by comparing the clicked view; both
	 * closures capture the holder and order from this bind.
	 */
	public void setListener(final Hodler hodler, final OrderModel.OrderItem oi) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.equals(hodler.tv_ok)) {
					onIntent(oi);
				} else if (v.equals(hodler.tv_ok2)) {
					// The UpListener is called only after the user accepts the dialog, and only if
					// one has been set.
					new IsOkDialog(context, "是否确认收货").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (upListener != null)
								upListener.OnClick(oi);
						}
					}).show();
				}
			}
		};
		hodler.tv_ok.setOnClickListener(listener);
		hodler.tv_ok2.setOnClickListener(listener);
	}

	private void onIntent(OrderModel.OrderItem oi) {
		Intent intent = new Intent(context, DruyOrderDetilsActivity.class);
		intent.putExtra("id", oi.id);
		if (intent != null)
			context.startActivity(intent);
	}

	private class Hodler {
		public TextView tv_lz, tv_status, tv_duryStatus, tv_moeny, tv_ok, tv_yc, tv_zcy, tv_ok2, tv_orderNumber;
		public NoScrollListView nslv_one, nslv_two;
		public LinearLayout ll_item_one, ll_item_two, ll_zy, ll_zcy;
		public RelativeLayout rl_itemTitle, rl_money;
		public NoScrollGridView nsgv_content;
	}

	/**
	 * Callback for an accepted receipt confirmation; it receives the order that was confirmed.
	 */
	public interface UpListener {
		void OnClick(OrderModel.OrderItem oi);
	}
}
