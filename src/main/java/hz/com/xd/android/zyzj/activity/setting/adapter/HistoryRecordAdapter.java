/*
 * Shows past visits, each with the time, doctor photo, name and title, and prescription text taken
 * from a HistoryRecordImpl item. One BookDetailsModel, set through setData, is shared by every
 * row. It supplies the symptom text and is passed with the tapped item to the details page.
 */
package hz.com.xd.android.zyzj.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.books.HistoryRecordDetailsActivity;
import hz.com.xd.android.zyzj.adapter.MyBaseAdapterNew;
import hz.com.xd.android.zyzj.model.BookDetailsModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

/** 适配器：历史就诊---历史记录界面 */
public class HistoryRecordAdapter extends MyBaseAdapterNew {
	/**
	 * Null until setData is called. Rows drawn before then skip the symptom text and open the
	 * details page with a null model.
	 */
	private BookDetailsModel bdm;

	@SuppressWarnings("rawtypes")
	public HistoryRecordAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.item_book_activity_old_order;
	}

	public void setData(BookDetailsModel bdm) {
		this.bdm = bdm;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getView(int position, BaseViewHodler holder) {
		final HistoryRecordImpl bean = (HistoryRecordImpl) list.get(position);
		TextView tv_orderTime = holder.getView(R.id.tv_orderTime);
		CircleImageView civ_head = holder.getView(R.id.civ_head);
		TextView tv_orderName = holder.getView(R.id.tv_orderName);
		TextView tv_order_zszz = holder.getView(R.id.tv_order_zszz);
		TextView tv_ordercfd = holder.getView(R.id.tv_ordercfd);
		TextView tv_orderSeekDateils = holder
				.getView(R.id.tv_orderSeekDateils);

		// The raw time string is formatted through BaseTime before display.
		tv_orderTime.setText(BaseTime._getFormalymh(bean.getITime()));
		initImg(bean.getIHead(), civ_head);
		// Shows the name and title on two lines.
		tv_orderName.setText(bean.getIName() + "\n"
				+ bean.getIPositional_title());
		if (bdm != null) {
			tv_order_zszz.setText(bdm.symptom);
		}

		tv_ordercfd.setText(bean.getIDruy());
		tv_orderSeekDateils.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HistoryRecordDetailsActivity.newIntent(context, bdm,
						bean);
			}
		});
	}
}
