/*
 * Static helpers that open app screens from any given Context. Most of them go through newIntent.
 * showOrderDetails also passes the order id as the int extra "id".
 */
package hz.com.xd.android.zyzj;

import android.content.Context;
import android.content.Intent;

import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.main.message.AskExamineListActivity;
import hz.com.xd.android.zyzj.activity.setting.books.MyBookListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;

public class IntentHelper {

	public static void showLogIn(Context content) {
		Intent intent = new Intent(content, LoginActivity.class);
		content.startActivity(intent);
	}

	public static void showOrderList(Context content) {
		newIntent(content, RecordOrdersettingActivity.class);
	}

	/**
	 * The target activity has to read the extra under the same key "id", stored as an int.
	 */
	public static void showOrderDetails(Context content, int id) {
		Intent intent = new Intent(content, DruyOrderDetilsActivity.class);
		intent.putExtra("id", id);
		content.startActivity(intent);
	}

	public static void showBookList(Context content) {
		newIntent(content, MyBookListActivity.class);
	}

	public static void showAskkList(Context content) {
		newIntent(content, AskExamineListActivity.class);
	}

	public static void showVisitList(Context content) {
		newIntent(content, MyVisitListActivity.class);
	}

	public static void showSeekList(Context content) {
		newIntent(content, SeekDoctorListActivity.class);
	}

	/**
	 * The parameter accepts any Class, but startActivity can only launch an Activity subclass
	 * declared in the manifest.
	 */
	public static void newIntent(Context content, Class cls) {
		Intent intent = new Intent(content, cls);
		content.startActivity(intent);
	}

}
