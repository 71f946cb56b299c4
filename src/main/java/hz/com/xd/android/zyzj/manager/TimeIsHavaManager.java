/*
 * Handles an appointment time that is already booked by reading the existing order from a JSON
 * string and showing an IsOkDialog whose button opens the matching screen. setOrderType reads
 * visit_id for orderType 0 and see_id otherwise, and treats status 1 as an order that still needs
 * payment. setDaties then sends the id either to PayExamineActivity with an IntentType, or to a
 * seek or visit details screen. If any parsing fails, setList offers the seek or visit list screen
 * instead. Both dialog buttons start the target activity and then call MyApplication exit.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.view.IsOkDialog;

public class TimeIsHavaManager extends BaseManager {
	private IsOkDialog mIsOkDialog;

	public TimeIsHavaManager(Context context, View v) {
		super(context, v);
	}

	@Override
	public void init(View view) {}
	
	/**
	 * orderType:0-复诊 1-问诊
	 * data
	 */
	public void setOrderType(int orderType, String data) {
		String idS = "";
		String status = "";
		String msg = "";
		// Worked example: status "1", see_id "42" and orderType 1 give the pay-first message, and
		// the button opens PayExamineActivity with id 42 and IntentType.Seek. A missing key or a
		// non-numeric status or id throws into the catch; if status failed to parse, msg is still
		// empty there.
		try {
			status = JsonUtils.getJson2String(data, "status");
			
			if (orderType == 0) {
				idS = JsonUtils.getJson2String(data, "visit_id");
			} else {
				idS = JsonUtils.getJson2String(data.toString(), "see_id");
			}
			
			int info = Integer.parseInt(status);

			if(info == 1){
				msg = "您已预约过此时间，请先支付";
			}else{
				msg = "您已预约过此时间，前往订单";
			}
			
			setDaties(orderType, msg, Integer.parseInt(idS), info);
		} catch (Exception e) {
			e.printStackTrace();
			setList(orderType, msg);
		}
	}
	
	/**
	 * Both id and code are left unused; the fixed literal is passed on as the data string.
	 */
	public void setOrderType(int orderType, int id, String code){
		String str = "付";
		setOrderType(orderType, str);
	}

	private void setList(final int orderType, String msg) {
		mIsOkDialog = new IsOkDialog(context, msg);
		mIsOkDialog.setBtName("前往", "");
		mIsOkDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Class<?> cls = null;
				if (orderType == 1) {
					cls = SeekDoctorListActivity.class;
				} else {
					cls = MyVisitListActivity.class;
				}

				Intent intent = new Intent(context, cls);
				context.startActivity(intent);
				MyApplication.getInstance().exit();
			}
		});
		mIsOkDialog.show();
	}

	private void setDaties(final int orderType, String msg, final int id, final int status) {
		LogA.E("类型" + orderType);
		mIsOkDialog = new IsOkDialog(context, msg);
		mIsOkDialog.setBtName("前往", "");
		mIsOkDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentType mIntentType = null;
				Class<?> cls = null;
				if(status == 1){
					cls = PayExamineActivity.class;
					if(orderType == 1){
						mIntentType = IntentType.Seek;
					}else{
						mIntentType = IntentType.Visit;
					}
				}else{
					if (orderType == 1) {
						cls = SeekDoctorDetailsNewActivity.class;
					} else {
						cls = MyVisitDetailsNewActivity.class;
					}
				}
				
				if (cls != null) {
					Intent intent = new Intent(context, cls);
					intent.putExtra("id", id);
					// Only the status 1 payment route sets mIntentType, so only PayExamineActivity
					// gets the IntentIndex extra.
					if(mIntentType != null){
						intent.putExtra("IntentIndex", mIntentType);
					}
					context.startActivity(intent);
					MyApplication.getInstance().exit();
				}
			}
		});
		mIsOkDialog.show();
	}

}
