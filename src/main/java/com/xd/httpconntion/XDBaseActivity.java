/*
 * A base screen that puts a subclass's layout inside a content frame and can swap that frame for a
 * not-found panel or a no-network panel. It also routes server requests through
 * ControllerActivity. onCreate registers the activity, sets up the shared image loader, then has
 * the subclass fill the frame. onConnection takes the current command, records it and posts it
 * through BaseService; onProcessData and onException pass the outcome to the abstract success and
 * failure callbacks and close the command. Local broadcasts, received between onStart and onStop,
 * either schedule the login screen or switch panels through setWinState.
 */
package com.xd.httpconntion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xd.httpconntion.service.BaseService;
import com.xd.httpconntion.utils.ActivityStackManage;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class XDBaseActivity extends ConnectionActivity {
	protected XDBaseActivity instance;
	public static final int RESULT_1 = 0x10;
	public static final int RESULT_2 = 0x20;
	public static final int RESULT_3 = 0x30;
	public static final int RESULT_4 = 0x40;
	public static final int RESULT_5 = 0x50;

	private RelativeLayout rl_404_layout;
	private RelativeLayout rl_nowifi_layout;
	private FrameLayout cotentView;

	private BroadcastReceiverHelper receiverHelper;
	private BroadcastWinStateHelper winStateHelper;

	/**
	 * onConnection appends each command it takes to this list, and nothing in this class removes
	 * one; the reload buttons resend only the first entry.
	 */
	private ArrayList<RequestResult> list = new ArrayList<RequestResult>();

	private LayoutInflater inflater;

	private Button bt_nowifi;// 重新加载
	private Button bt_404;// 重新加载

	/**
	 * Placeholder put into an image view as soon as a load starts; it is loaded once, in onCreate.
	 */
	private Drawable drawable_2;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout must be set before the lookups below, because the content frame, both
		// panels and both buttons come from it.
		setContentView(R.layout.main);
		instance = this;

		// The activity registers itself with the controller here, and again in onRestart and
		// onStart, so the controller tracks the screen that was most recently shown.
		ActivityStackManage.getInstance().push(this);
		ControllerActivity.getInstance().setActivity(this);
		drawable_2 = getResources().getDrawable(R.drawable.ic_default);

		// Images are cached in memory and on disk, fade in over 50 ms, decode as RGB_565 (2 bytes
		// per pixel) and scale exactly to the view.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(50))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		// The memory cache is capped at 16 * 1024 * 1024 = 16,777,216 bytes and evicts the entries
		// used least often.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCache(new UsingFreqLimitedMemoryCache(16 * 1024 * 1024))
				.defaultDisplayImageOptions(defaultOptions).build();
		// ImageLoader is a process-wide singleton, so the images on every screen use this
		// configuration.
		ImageLoader.getInstance().init(config);

		receiverHelper = new BroadcastReceiverHelper();
		winStateHelper = new BroadcastWinStateHelper();

		cotentView = (FrameLayout) findViewById(R.id.content_layout);

		rl_404_layout = (RelativeLayout) findViewById(R.id.content_404_layout);
		// Both panels start hidden, so only the subclass content is visible at first.
		rl_404_layout.setVisibility(View.GONE);
		rl_nowifi_layout = (RelativeLayout) findViewById(R.id.content_nowifi_layout);
		rl_nowifi_layout.setVisibility(View.GONE);
		bt_nowifi = (Button) findViewById(R.id.bt_nowifi);
		bt_404 = (Button) findViewById(R.id.bt_404);
		bt_nowifi.setOnClickListener(loadUpdata);
		bt_404.setOnClickListener(loadUpdata);

		// The subclass builds its UI into the content frame only after all the base views are in
		// place.
		setContentView(LayoutInflater.from(this), cotentView, savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ControllerActivity.getInstance().setActivity(this);
	}
	
	/**
	 * Puts the placeholder in place when the load starts and lets the library fill the view;
	 * failure and cancellation are ignored.
	 */
	public void initImg(String url,final ImageView iview){
		ImageLoader.getInstance().displayImage(url, iview, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				iview.setImageDrawable(drawable_2);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	/**
	 * Same as the two-argument form, but on completion it also calls the optional callback and
	 * passes the target image view rather than the listener's view argument.
	 */
	public void initImg(String url,final ImageView iview,final onImageView imageView){
		ImageLoader.getInstance().displayImage(url, iview, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				iview.setImageDrawable(drawable_2);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if(imageView != null){
					imageView.onLoadingComplete(imageUri, iview, loadedImage);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}

	// 初始化主界面UI
	public abstract void setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	//网络请求成功
	public abstract void success(int action,Object obj);

	//网络请求失败
	public abstract void failure(int action,Object obj);

	// 未登陆调用去登陆Activity
	public abstract void toLogin();

	/**
	 * A state of 1 shows the not-found panel and 2 shows the no-network panel; any other value,
	 * such as 0, shows the content frame again.
	 */
	public void setWinState(int state) {
		if (state == 1) {
			cotentView.setVisibility(View.GONE);
			rl_404_layout.setVisibility(View.VISIBLE);
			rl_nowifi_layout.setVisibility(View.GONE);
		} else if (state == 2) {
			cotentView.setVisibility(View.GONE);
			rl_404_layout.setVisibility(View.GONE);
			rl_nowifi_layout.setVisibility(View.VISIBLE);

		} else {
			cotentView.setVisibility(View.VISIBLE);
			rl_404_layout.setVisibility(View.GONE);
			rl_nowifi_layout.setVisibility(View.GONE);
		}
	}

	public interface onImageView {
		void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage);
	}

	private class BroadcastReceiverHelper extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("RECEIVER_NO_LOGIN")) {
				gotoLogin();
			}
		}
	}

	private class BroadcastWinStateHelper extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("RECEIVER_WIN_STATE")) {
				int state = intent.getIntExtra("state", 0);
				// A missing "state" extra gives 0, which restores the content. The value goes
				// through winHandler, so setWinState runs on the thread that built the activity.
				winHandler.sendEmptyMessage(state);
			}
		}
	}

	/**
	 * A single Runnable instance is kept so that gotoLogin can cancel a post that is still
	 * pending.
	 */
	private final Runnable toLoginRunnable = new Runnable() {
		@Override
		public void run() {
			toLogin();
		}
	};

	/**
	 * Removing the pending post before posting again means several no-login broadcasts within 500
	 * ms lead to one toLogin call, made 500 ms after the last broadcast.
	 */
	public void gotoLogin() {
		MyApplication.uiHandler.removeCallbacks(toLoginRunnable);
		MyApplication.uiHandler.postDelayed(toLoginRunnable, 500);
	}

	private View.OnClickListener loadUpdata = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The content is shown again and the first recorded request is resent; this needs at
			// least one recorded request, since get(0) throws on an empty list.
			setWinState(0);

			ControllerActivity.getInstance().addCommand(list.get(0));
		}
	};

	public void noDataView(String content) {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, content, 0).show();
	}
	
	public void showPromptDialog(String showStr){
		PromptDialog.show(this, showStr, null);
	}
	
	public void showPromptDialog(String showStr, final PromptDialog.DialogListener dialogListener, final int flag){
		PromptDialog.show(this, showStr, dialogListener,flag);
	}
	
	public void showPromptDialog(String showStr, final PromptDialog.DialogListener dialogListener, final int flag,boolean b){
		PromptDialog.show(this, showStr, dialogListener,flag,b);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ControllerActivity.getInstance().setActivity(this);

		IntentFilter intentFilter = new IntentFilter("RECEIVER_NO_LOGIN");
		// Both receivers stay registered from onStart until onStop, so broadcasts are only
		// handled while this activity is visible.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiverHelper, intentFilter);

		IntentFilter WinintentFilter = new IntentFilter("RECEIVER_WIN_STATE");
		LocalBroadcastManager.getInstance(this).registerReceiver(winStateHelper, WinintentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				receiverHelper);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				winStateHelper);
		// The current command is closed when the screen stops, as well as on success, on exception
		// and in onDestroy.
		ControllerActivity.getInstance().closeCommand();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// An exception from super.onDestroy or closeCommand is printed and swallowed; if
		// super.onDestroy throws, closeCommand is skipped.
		try {
			super.onDestroy();
			ControllerActivity.getInstance().closeCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private Handler winHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setWinState(msg.what);
		}
	};

	/**
	 * Sends the parameters with the given method through BaseService. On an exception it shows the
	 * message, reports the message string to failure and returns null.
	 */
	public <T> Object addConnectionData(int action, String URL,
			HashMap<String, Object> result, int Method) {
		Object object = null;
		try {
			object = BaseService.getInstance().post(this, Method, URL,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			noDataView(e.getMessage());
			failure(action, e.getMessage());
		}
		return object;
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// The command comes from the controller, not from the arguments: its own action, url, map
		// and Method drive the request.
		RequestResult<?> result = ControllerActivity.getInstance().getCommand();
		list.add(result);
		Object object = addConnectionData(result.action, result.url,
				result.map, result.Method);
		return object;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		// success runs before the command is closed, so an exception thrown by success skips
		// closeCommand.
		success(action, data);
		
		ControllerActivity.getInstance().closeCommand();
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Unlike addConnectionData, this passes the exception object itself to failure, and it
		// does so after the command is closed.
		noDataView(exception.getMessage());
		
		ControllerActivity.getInstance().closeCommand();
		failure(action, exception);
	}
}
