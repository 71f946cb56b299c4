/*
 * Fragment base that inflates a shared frame layout for subclasses and sends its network requests
 * through the Controller queue. onCreateView registers it under its TAG; the Controller worker
 * then calls sync, and onConnection pulls the queued request and posts it through BaseService.
 * onProcessData parses the JSON reply into BaseResult and hands it to the abstract success or
 * failure. Both it and onException call closeCommand so the queue resumes. init, run from
 * onAttach, builds the executor and sets mActivity, so attach must come before any request.
 */
package com.xd.httpconntion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellalix.util.connection.BaseExecutor;
import com.pellalix.util.connection.BaseTask;
import com.pellalix.util.connection.OnTaskHandlerListener;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.xd.httpconntion.service.BaseService;
import com.xd.httpconntion.utils.JsonUtils;
import com.xd.httpconntion.utils.Utils;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment
		implements OnTaskHandlerListener {
	protected Activity mActivity;
	public static final int RESULT_1 = 0x10;
	public static final int RESULT_2 = 0x20;
	public static final int RESULT_3 = 0x30;
	public static final int RESULT_4 = 0x40;
	public static final int RESULT_5 = 0x50;

	private Drawable defaultDrawable;

	// 是否为fragment调用本方法
	protected boolean isFragment = true;

	/**
	 * The root view is inflated once and reused. It is detached from any previous parent because a
	 * view already in one parent cannot be added to another. Subclasses get the inner frame layout
	 * as their container, not the fragment's own container.
	 */
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		if (null == mRootView) {
			mRootView = inflater.inflate(R.layout.fragment_base, container,
					false);
			super.onCreateView(inflater, container, savedInstanceState);
			findView();
			setContentView(inflater, mLayerContextView, savedInstanceState);
		}
		final ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (null != parent) {
			parent.removeView(mRootView);
		}
		if (isFragment) {
			Controller.getInstance().setFragment(this);
		}

		return mRootView;
	}

	private void findView() {
		mLayerContextView = (FrameLayout) mRootView
				.findViewById(R.id.layoutLayerContextView);
	}

	protected View mRootView;
	private FrameLayout mLayerContextView;
	protected BaseExecutor mConnectionTask;
	public String TAG = "";

	public abstract void setContentView(
			android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState);

	/**
	 * Uses the same broadcast action the Controller workers send when they drop a login-only
	 * request.
	 */
	public void gotoLogin() {
		noDataView("請在登錄后操作");
		Intent intent = new Intent("RECEIVER_NO_LOGIN");
		LocalBroadcastManager ll = LocalBroadcastManager
				.getInstance(mActivity);
		ll.sendBroadcast(intent);// 发送广播
	}

	public abstract void failure(int action, Object obj);

	public abstract void success(int action, Object obj);

	/**
	 * Each attach creates a new executor and re-initialises the global ImageLoader.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		init();

	};
	public boolean hasDestroy = false;// 判断fragment是否被销毁了
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters this TAG, so queued entries still carrying it are discarded by the worker,
		// and dismisses the dialog.
		Controller.getInstance().closeCommand(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void init() {
		mConnectionTask = new BaseExecutor(this, false);
		defaultDrawable = mActivity.getResources().getDrawable(
				R.drawable.ic_default);
		// 显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.displayer(new FadeInBitmapDisplayer(50))// 淡入
				.bitmapConfig(Bitmap.Config.RGB_565)// 格式RGB_565消耗内存是ARGB_8888一半
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// ImageLoader的全局配置
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				mActivity)
				// 内存缓存上限 16MB
				.memoryCache(
						new UsingFreqLimitedMemoryCache(16777216))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(configuration);

	}

	public void initImg(String iconUrl, ImageView imgView) {

		ImageLoader.getInstance().displayImage(iconUrl, imgView);// 将图片加载到控件上
	}

	/**
	 * Once stopTask has nulled the executor, this and every other async or sync call does nothing.
	 */
	protected void async(int action, Object... paramsData) {
		BaseTask task = new BaseTask(action, paramsData);
		async(task);
	}

	/** 处理其他多线程的加载 */
	protected void async(Runnable run) {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.connectInPool(run);
		}
	}

	/** 线程池加载 */
	private void async(BaseTask baseTask) {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.connectInPool(baseTask);
		}
	}

	/**
	 * This goes through the queue, not the pool, so calls to sync are serialised.
	 */
	public void sync(int action, Object... paramsData) {
		BaseTask task = new BaseTask(action, paramsData);
		sync(task);
	}
	/** 队列加载 */
	private void sync(BaseTask baseTask) {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.connectInQueue(baseTask);
		}
	}

	protected void stopTask() {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.disconnect();
		}
		mConnectionTask = null;
	}

	/**
	 * Runs the request on the calling thread and returns the raw response. After an exception it
	 * returns null and posts failure to the UI thread.
	 */
	public <T> Object addConnectionData(int action, String URL,
			HashMap<String, Object> map, int Method) {
		Object o = null;
		try {
			BaseService service = BaseService.getInstance();
			o = service.post(mActivity, Method, URL, map);
		} catch (final Exception e) {
			e.printStackTrace();
			final int failedAction = action;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					failure(failedAction, e);
				}
			});
		}
		return o;
	}

	@Override
	public Object onConnection(int action, Object... paramsData)
			throws Exception {
		// The action and parameters passed in are ignored: the request is the Controller's head
		// entry, removed by getCommand. With the queue empty or paused, null is returned and no
		// call is made.
		RequestResult<?> data = Controller.getInstance().getCommand();
		if (null != data) {
			return addConnectionData(data.action, data.url, data.map,
					data.Method);
		}
		return null;
	}

	@Override
	public void onProcessData(int action, Object result, Object... paramsData)
			throws Exception {
		// A null result, as after a failed post, skips parsing but still reaches closeCommand.
		if (result != null) {
			BaseResult obj = JsonUtils.parseJson2Obj(result.toString(),
					BaseResult.class);
			// Any nonzero code is a failure; a reply with code 3 and a message, say, toasts that
			// message and passes it to failure.
			if (0 != obj.code) {
				if (obj.message != null) {
					noDataView(obj.message);
				}
				failure(action, new Exception(obj.message));
			} else {
				try {
					// With code 0 the data field is read as text. The literal false becomes a
					// failure, and if reading throws, success still gets an empty string.
					String data = JsonUtils.getJson2String(result.toString(),
							"data");
					if (data.equals("false")) {
						failure(action, new Exception(obj.message));
					} else {
						success(action, data);
					}
				} catch (Exception e) {
					success(action, "");
				}
			}
		}
		// Clears isSleep and dismisses the dialog so the Controller worker can hand out the next
		// entry.
		Controller.getInstance().closeCommand();
	}

	@Override
	public void onException(int action, Exception exception,
			Object... paramsData) {
		// Closing first keeps the queue from staying paused when a request throws.
		Controller.getInstance().closeCommand();
		failure(action, exception);
		noDataView("网络异常，请稍后再试");
	}

	public void noDataView(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
	}
}
