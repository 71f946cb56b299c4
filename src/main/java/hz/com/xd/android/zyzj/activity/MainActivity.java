/*
 * Runs the app's home screen. It builds a left drawer menu by pairing a string array with icon
 * ids, and a four-cell grid of entry points. Header views open other screens. On creation it warns
 * when the stored location city is not among the served cities, hands any push payload in the
 * launch extras to getJpushIntent, registers with EventBus, and posts a version check whose reply
 * returns through success(). onResume refreshes the login header and city label. Back either
 * closes the drawer or, when pressed twice within two seconds, ends the process.
 */
package hz.com.xd.android.zyzj.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adapter.MianAdapter;
import hz.com.xd.android.zyzj.activity.adv.DoroctKnowListActivity;
import hz.com.xd.android.zyzj.activity.adv.MyDoctorActivity;
import hz.com.xd.android.zyzj.activity.adv.NewListActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ScreendDoctorActivity;
import hz.com.xd.android.zyzj.activity.interfaces.EventBusListener;
import hz.com.xd.android.zyzj.activity.main.CityListActivity;
import hz.com.xd.android.zyzj.activity.main.ServiceActivity;
import hz.com.xd.android.zyzj.activity.main.SoDoctorActivity;
import hz.com.xd.android.zyzj.activity.main.message.MessageMainActivity;
import hz.com.xd.android.zyzj.activity.main.photo.PhotoMainOldActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.adapter.MainMenuAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.controller.DownloadMager;
import hz.com.xd.android.zyzj.common.data.ComSava;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.CityBaseModel;
import hz.com.xd.android.zyzj.model.JPushMesBean;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.model.VersionModel;
import hz.com.xd.android.zyzj.model.ViewModel;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.IsOkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Description: 首页
 * </p>
 */
public class MainActivity extends BaseViewActivity implements
		EventBusListener {
	/**
	 * Drawer that holds lv_menu; onBackPressed checks whether its left side is open, and closeMenu
	 * shuts it.
	 */
	private DrawerLayout dl_content;

	private ListView lv_menu;
	private MainMenuAdapter mMainMenuAdapter;
	private TextView tv_doctor, tv_login, tv_so, tv_logTs, tv_cityName;
	private RelativeLayout rl_mianAd, rl_login;
	private ImageView iv_head, iv_service;
	private NoScrollGridView gv_content;
	private MianAdapter mMianAdapter;
	/**
	 * Read by index alongside R.array.main_menu in setView, so it needs at least as many entries
	 * as that string array, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private int[] imageMune = { R.drawable.a1, R.drawable.a2, R.drawable.a3,
			R.drawable.a4, R.drawable.kanbingjilu, R.drawable.zhifuguanli,
			R.drawable.a5, R.drawable.a6, R.drawable.guanyuwomen,
			R.drawable.shezhi, R.drawable.tuichu, R.drawable.a9, R.drawable.a9 };

	/**
	 * Grid icons; their positions 0 to 3 are the cases handled by onitem.
	 */
	private int[] imageMain = { R.drawable.h_icon1, R.drawable.h_icon2,
			R.drawable.h_icon3, R.drawable.h_icon4_1 };

	@Override
	protected int getLayout() {
		return R.layout.main_activity;
	}

	/**
	 * init() must run before setView and setListener, because both use the view fields it assigns.
	 * Dialog uses only stored data, so it can come first. Each call to initVersionName sends one
	 * request, and its reply arrives later in success().
	 */
	@Override
	protected void init(View view) {
		setTitle("中医之家");
		Dialog();
		init();
		setView();
		setListener();
		getMyIntent();
		EventBus.getDefault().register(this);
		initVersionName();
	}

	public void getMyIntent() {
		// Only acts when launched with extras, such as from a push notification. The title falls
		// back to "提示" when absent.
		if (getIntent().getExtras() != null) {
			String title = getIntent().getExtras().getString("title", "提示");
			String str = getIntent().getExtras().getString("msg", "");
			JPushMesBean msgBean = JsonUtils.parseJson2Obj(str,
					JPushMesBean.class);
			getJpushIntent(title, msgBean);
		}
	}

	private void init() {
		dl_content = (DrawerLayout) findViewById(R.id.dl_content);
		gv_content = (NoScrollGridView) findViewById(R.id.gv_content);
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		iv_service = (ImageView) findViewById(R.id.iv_service);
		rl_mianAd = (RelativeLayout) findViewById(R.id.rl_mianAd);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_logTs = (TextView) findViewById(R.id.tv_logTs);
		lv_menu = (ListView) findViewById(R.id.lv_menu);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		tv_so = (TextView) findViewById(R.id.tv_so);
		tv_cityName = (TextView) findViewById(R.id.tv_cityName);

		// The adapter receives the grid itself as well as the four icon ids.
		mMianAdapter = new MianAdapter(this, imageMain, gv_content);

		gv_content.setAdapter(mMianAdapter);
		gv_content.setOnItemClickListener(onitem);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login header is updated in a Runnable posted to the application's UI handler, not
		// inline in onResume.
		MyApplication.uiHandler.postAtTime(new Runnable() {
			public void run() {
				boolean isLog = MySharedPreferences.getInstance().getIsLogin(
						MainActivity.this);
				idLog(isLog);
			}
		}, 50);
		// Reread on every resume so a city picked in CityListActivity shows on return; the + ""
		// turns the city value into a String for setText.
		Coordinates c = MySharedPreferences.getInstance().getLocrain(this);
		tv_cityName.setText(c.get_City() + "");
	}

	/**
	 * When logged in, shows the stored avatar (or the default when the header field is empty), the
	 * name, and the phone formatted by getXphone. Otherwise it restores the placeholders and
	 * writes false back to the stored login flag.
	 */
	private void idLog(boolean isLog) {
		if (isLog) {
			UserData userData = MySharedPreferences.getInstance().getUserData(
					this);
			if (!MyUitl._isEmpty(userData.header)) {
				initImg(userData.header, iv_head);
			} else {
				iv_head.setImageResource(R.drawable.touxiang1);
			}
			tv_login.setText(userData.name);
			tv_logTs.setText(MyUitl.getXphone(userData.reg_phone));

		} else {
			iv_head.setImageResource(R.drawable.touxiang1);
			tv_login.setText("未登录");
			tv_logTs.setText("点击登录或注册");
			MySharedPreferences.getInstance().setIsLogin(this, false);
		}
	}

	/**
	 * Builds one ViewModel per string in main_menu, pairing entry i with imageMune[i]. The adapter
	 * is also the item-click listener, so menu actions are handled in MainMenuAdapter.
	 */
	private void setView() {
		List<ViewModel> listMenu = new ArrayList<ViewModel>();
		String[] name = getResources().getStringArray(R.array.main_menu);
		for (int i = 0; i < name.length; i++) {
			ViewModel model = new ViewModel();
			model.imagePath = imageMune[i];
			model.name = name[i];
			listMenu.add(model);
		}
		mMainMenuAdapter = new MainMenuAdapter(this, listMenu);
		lv_menu.setAdapter(mMainMenuAdapter);
		lv_menu.setOnItemClickListener(mMainMenuAdapter);
	}

	/**
	 * One listener serves five header views and chooses by view id. rl_login is handed to isLogin
	 * and leaves intent null, so only the other cases start an activity at the end.
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = null;
				switch (view.getId()) {
				case R.id.tv_cityName:// 城市
					intent = new Intent(MainActivity.this,
							CityListActivity.class);
					break;
				case R.id.tv_so:
					intent = new Intent(MainActivity.this,
							SoDoctorActivity.class);
					break;
				case R.id.rl_mianAd: // 广告
					intent = new Intent(MainActivity.this,
							DoroctKnowListActivity.class);
					break;
				case R.id.iv_service:
					intent = new Intent(MainActivity.this,
							ServiceActivity.class);
					break;
				case R.id.rl_login:
					isLogin(MyDataActivity.class);
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		};

		rl_login.setOnClickListener(listener);
		iv_service.setOnClickListener(listener);
		tv_so.setOnClickListener(listener);
		rl_mianAd.setOnClickListener(listener);

		tv_cityName.setOnClickListener(listener);

		// Second listener for the title-bar buttons: the left one opens the drawer if it is
		// closed, and the right one opens the message screen.
		View.OnClickListener listenMainBt = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_lbtn:
					if (!dl_content.isDrawerOpen(Gravity.LEFT)) {
						dl_content.openDrawer(Gravity.LEFT);
					}
					break;
				case R.id.tv_rbtn:
					Intent intent = new Intent(MainActivity.this,
							MessageMainActivity.class);
					startActivity(intent);
					break;
				}
			}
		};

		findViewById(R.id.tv_lbtn).setOnClickListener(listenMainBt);
		findViewById(R.id.tv_rbtn).setOnClickListener(listenMainBt);

	}

	public void closeMenu() {
		dl_content.closeDrawers();
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always gives a gap far above 2000 ms and shows the toast.
	 */
	private long firstTime;

	@Override
	public void onBackPressed() {
		if (dl_content.isDrawerOpen(Gravity.LEFT)) {
			closeMenu();
		} else {
			long secondTime = System.currentTimeMillis();
			// Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives
			// 1500, which is at most 2000, so the app exits. A press at 12500 instead gives 2500
			// and shows the toast again.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出",
						Toast.LENGTH_LONG).show();
				firstTime = secondTime;
			} else {
				handler.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * Ignores the message contents: it finishes this activity and then ends the whole process with
	 * System.exit.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			MainActivity.this.finish();
			System.exit(0);
		};
	};

	/**
	 * 获取app版本号
	 */
	private void initVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String versionName = info.versionName;

			// Needs a plain decimal version name, e.g. "1.5" becomes 1.5. A name like "1.5.2"
			// throws NumberFormatException, which propagates, since only NameNotFoundException is
			// caught here.
			double ver = Double.parseDouble(versionName);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("os", 2);
			map.put("version", ver);
			map.put("type", 1);
			map.put("flag", 1);
			// The action id 916 here is the value success() checks to recognise the version reply.
			ControllerActivity.getInstance().addCommand(2, 916,
					"https://service.example/medical_app/common/checkversion.do", map, false, false);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(int action, Object data) {
		// Only the version-check reply is handled; replies with any other action are ignored.
		if (action == 916) {
			VersionModel vm = JsonUtils.parseJson2Obj(data.toString(),
					VersionModel.class);
			NewVersion(vm);
		}
	}

	@Override
	public void failure(int action, Object exception) {

	}

	/**
	 * 新版本信息
	 */
	private void NewVersion(final VersionModel vm) {
		Log.i("version", vm.toString());
		// Shows the prompt only when has_new_version equals 1. Confirming it starts DownloadMager
		// with the reply's download URL.
		if (vm.has_new_version == 1) {
			String content = "发现新版本:" + vm.version_no + "\n" + vm.version_desc;
			_showDialog(content, new BaseActivity.onDClick() {

				@Override
				public void onY() {
					DownloadMager dm = new DownloadMager(MainActivity.this, vm.download_url);
					dm.download();
				}
			});
		}

	}

	/**
	 * Compares the stored location city with the name of each served city. The loop does not stop
	 * early, but any single match is enough. With no match, it shows a dialog whose button opens
	 * the city list.
	 */
	private void Dialog() {
		CityBaseModel cbm = ComSava.getInstance(this).getData();
		Coordinates cd = MySharedPreferences.getInstance().getLocrain(this);
		boolean isCity = false;
		for (CityBaseModel.CityItem ci : cbm.rows) {
			if (ci.name.equals(cd.get_City())) {
				isCity = true;
			}
		}
		if (!isCity) {
			IsOkDialog isOkDialog = new IsOkDialog(this, "你所在的城市暂未开通服务，是否切换城市");
			isOkDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							CityListActivity.class);
					startActivity(intent);
				}
			});
			isOkDialog.show();
		}
	}

	/**
	 * Positions 0 to 2 go through isLogin, and position 0 also passes an intent carrying isShow=1.
	 * Position 3 opens the news list directly, and other positions do nothing.
	 */
	private AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent;
			switch (position) {
			case 0: // 中医问诊
				Intent i = new Intent();
				i.putExtra("isShow", 1);
				isLogin(ScreendDoctorActivity.class, i);
				break;
			case 1: // 中医药拍拍
				isLogin(PhotoMainOldActivity.class);
				break;
			case 2:
				isLogin(MyDoctorActivity.class);
				break;
			case 3:
			{
				intent = new Intent(MainActivity.this, NewListActivity.class);
				startActivity(intent);
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onEventMainThread(IOBean bean) {
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
		LogA.E("----------------------------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
