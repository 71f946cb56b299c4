/*
 * Draws the side menu and handles its clicks. getView shows each ViewModel's icon and name, and
 * onItemClick maps a row position onto screens, with the row just past the end of the array
 * logging out. The click handler casts context to MainActivity, so the adapter must be built with
 * that activity. Login state is read from MySharedPreferences on every click rather than cached.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.IntentHelper;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.main.message.AskExamineListActivity;
import hz.com.xd.android.zyzj.activity.mydata.AboutActivity;
import hz.com.xd.android.zyzj.activity.mydata.ManagerAddresActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.SettingMainActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.OrderActivity;
import hz.com.xd.android.zyzj.activity.setting.books.MyBookListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.ViewModel;

import java.util.List;

/**
 * 侧滑菜单: one row per R.array.main_menu entry, in this order: 我的问诊, 出诊记录, 病历本, 药品订单,
 * 看病记录, 支付管理, 地址管理, 个人资料, 关于我们, 设置, 退出登录.
 */
public class MainMenuAdapter extends MyBaseAdapterNew<ViewModel> implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by row position, so its order must match R.array.main_menu. The last menu row, 退出登录,
	 * has no entry here.
	 */
	private Class<?>[] screens = { AskExamineListActivity.class, MyVisitListActivity.class,
			MyBookListActivity.class, RecordOrdersettingActivity.class, SeekDoctorListActivity.class,
			OrderActivity.class, ManagerAddresActivity.class, MyDataActivity.class, AboutActivity.class,
			SettingMainActivity.class };

	public MainMenuAdapter(Context context, List<ViewModel> list) {
		super(context, list);
	}

	@Override
	public int setItemId() {
		return R.layout.main_menu_adapter;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		ViewModel model = list.get(position);
		ImageView iv_menuIcon = holder.getView(R.id.iv_menuIcon);
		TextView tv_menuName = holder.getView(R.id.tv_menuName);
		iv_menuIcon.setImageResource(model.imagePath);
		tv_menuName.setText(model.name);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((MainActivity) context).closeMenu();
		// screens has ten entries, so position 10 is the logout row. It clears the login flag and
		// the stored user data before opening the login screen.
		if (position == screens.length) {// 退出登录
			MySharedPreferences.getInstance().setIsLogin(context, false);
			MySharedPreferences.getInstance().clearUserData(context);
			IntentHelper.showLogIn(context);
		} else {
			// 关于我们 opens without an account; every other row needs a login first.
			boolean isLogin = MySharedPreferences.getInstance().getIsLogin(context);
			Class<?> cls = screens[position];
			// Example: a logged-out user who taps row 8 (AboutActivity) reaches it, while tapping
			// row 0 opens LoginActivity instead of AskExamineListActivity.
			Intent intent = new Intent(context, isLogin || cls == AboutActivity.class ? cls : LoginActivity.class);
			context.startActivity(intent);
		}
	}
}
