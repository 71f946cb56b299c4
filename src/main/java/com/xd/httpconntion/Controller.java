/*
 * Singleton queue of pending requests, drained by a background thread that starts when the
 * instance is built. Fragments register under their TAG. The thread peeks at the head entry and
 * drops it if it needs login while Config.isLogin is false; otherwise it calls sync on the
 * fragment registered for its TAG. That fragment's onConnection calls getCommand, which removes
 * the entry and posts a message that sets isSleep. Polling then halts until closeCommand, closeAll
 * or a dropped login-only entry posts the dismiss message. Entries must name a fragment that is
 * still registered.
 */
package com.xd.httpconntion;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.xd.httpconntion.utils.Config;
import com.xd.httpconntion.view.MsProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class Controller {
	private static Controller controller;
	/**
	 * Last fragment registered; the worker also overwrites it with whatever it looks up by TAG.
	 */
	private BaseFragment fragment; // fragment调用方法
	private Context context; // 提供弹出的 的对话框使用
	public boolean isSleep = false; // over 和isCommand反义 增加判断机制
	private static final boolean _isRun = true;
	private ArrayList<RequestResult> _commandList = new ArrayList<RequestResult>();// 输入的数据列表
	private HashMap<String, BaseFragment> fragmentHashMap = new HashMap<String, BaseFragment>();// 取出TAG作为键，fragment作为值得hash列表

	/**
	 * A new registration with an equal TAG replaces the earlier fragment in the map. The context
	 * comes from the fragment's activity, so this must follow onAttach.
	 */
	public void setFragment(BaseFragment fragment) {
		this.fragment = null;
		this.fragment = fragment;
		this.context = fragment.mActivity;
		this.fragmentHashMap.put(fragment.TAG, this.fragment);
	}

	public Thread thread = null;

	public static Controller getInstance() {
		if (controller == null) {
			controller = new Controller();
		}
		return controller;
	}

	private Controller() {
		init();
	}

	private void init() {
		thread = new Thread() {
			public void run() {
				while (true) {
					if (isCommand()) {
						try {
							RequestResult rr = getCmd();
							if (rr != null) {
								// Login-only entries are removed without a request while
								// Config.isLogin is false; the dialog is dismissed and the
								// no-login broadcast sent. continue skips the pause, so the next
								// entry is checked at once.
								if (rr.isLogin && !Config.isLogin) {
									synchronized (Controller.this) {
										_commandList.remove(rr);
									}
									dissHanlder.sendEmptyMessage(1);
									Intent intent = new Intent("RECEIVER_NO_LOGIN");
									LocalBroadcastManager ll = LocalBroadcastManager
											.getInstance(context);
									ll.sendBroadcast(intent);// 发送广播
									continue;
								}
								// Entries whose TAG has no registered fragment are discarded.
								if (rr.TAG != null) {
									fragment = fragmentHashMap.get(rr.TAG);
									if (fragment != null) {
										fragment.sync(rr.action);
									} else {
										synchronized (Controller.this) {
											_commandList.remove(rr);
										}
									}
								}
								// The entry stays at the head until getCommand removes it, so each
								// poll until then sees it again.
								Thread.sleep(200);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Peeks without removing, unlike getCommand.
	 */
	public synchronized RequestResult getCmd() {
		return _commandList.size() > 0 ? _commandList.get(0) : null;
	}

	public synchronized boolean isCommand() {
		if (isSleep || (null == _commandList || _commandList.size() <= 0)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Removes and returns the head entry unless paused or empty. isLoading chooses message 1,
	 * which also shows the progress dialog, over message 0. Either message sets isSleep only when
	 * the handler runs, not during this call.
	 */
	public synchronized RequestResult<?> getCommand() {
		RequestResult data = null;

		if (isSleep || (null == _commandList || _commandList.size() <= 0)) {
			data = null;
		} else {

			data = _commandList.get(0);
			if (data.isLoading) {
				showhandler.sendEmptyMessage(1);
			} else {
				showhandler.sendEmptyMessage(0);
			}
			_commandList.remove(data);
		}

		return data;
	}
	
	/**
	 * Called from onDestroy; besides resuming the queue, it unregisters that TAG.
	 */
	public synchronized void closeCommand(String tag) {
		dissHanlder.sendEmptyMessage(1);
		this.fragmentHashMap.remove(tag);
	}

	public synchronized void closeCommand() {
		dissHanlder.sendEmptyMessage(1);
	}

	/**
	 * Drops every pending entry, then resumes.
	 */
	public synchronized void closeAll() {
		_commandList.clear();
		dissHanlder.sendEmptyMessage(1);
	}

	/**
	 * These add methods are synchronized, as the worker thread reads the same list.
	 */
	public synchronized <T> void addCommand(RequestResult<T> data) {
		_commandList.add(data);
	}

	/**
	 * 加进command队列
	 * 
	 * @param action
	 *            接口方法
	 * @param url
	 *            接口
	 * @param map
	 *            数据
	 * 
	 */
	public synchronized <T> void addCommand(BaseFragment fragment, int action, String url, HashMap<String, Object> map) {
		// Leaves isLogin, isLoading and Method at RequestResult's defaults. The fragment must be
		// non-null since its TAG is read.
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
		data.TAG = fragment.TAG;
		Log.e("aa", fragment.TAG);
		_commandList.add(data);
	}

	/**
	 * 加进command队列
	 * 
	 * @param action
	 *            接口方法
	 * @param url
	 *            接口
	 * @param map
	 *            数据
	 * @param isLogin
	 *            是否需要登录
	 */
	public synchronized <T> void addCommand(BaseFragment fragment, int action, String url, HashMap<String, Object> map, boolean isLogin) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
		data.TAG = fragment.TAG;
		Log.e("aa", fragment.TAG);
		_commandList.add(data);
	}

	/**
	 * 加进command队列
	 * 
	 * @param action
	 *            接口方法
	 * @param url
	 *            接口
	 * @param map
	 *            数据
	 * @param isLogin
	 *            是否需要登录
	 * @param isLoading
	 *            是否弹出loading
	 */
	public synchronized <T> void addCommand(BaseFragment fragment, int action, String url,
			HashMap<String, Object> map, boolean isLogin, boolean isLoading) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
		data.isLoading = isLoading;
		
		data.TAG = fragment.TAG;
		Log.e("aa", fragment.TAG);
		_commandList.add(data);
	}

	/**
	 * 加进command队列
	 * 
	 * @param Method
	 *            连接方式 get post
	 * @param action
	 *            接口方法
	 * @param url
	 *            接口
	 * @param map
	 *            数据
	 * @param isLogin
	 *            是否需要登录
	 * @param isLoading
	 *            是否弹出loading
	 */
	public synchronized <T> void addCommand(BaseFragment fragment, int Method, int action, String url, HashMap<String, Object> map,boolean isLogin, boolean isLoading) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.Method = Method;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
		data.isLoading = isLoading;
		data.TAG = fragment.TAG;
		Log.e("aa", fragment.TAG);
		_commandList.add(data);
	}

	/**
	 * Created in a field initialiser, so both handlers use the looper of the thread that first
	 * calls getInstance. Any message pauses the worker; only what == 1 with a context also shows
	 * the dialog.
	 */
	private Handler showhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (context != null)
					MsProgressDialog.show(context);
			}
			isSleep = true;
		}
	};
	/**
	 * Any message resumes the worker and dismisses the dialog.
	 */
	private Handler dissHanlder = new Handler() {
		public void handleMessage(Message msg) {

			isSleep = false;
			MsProgressDialog.dismiss();
		}
	};

}
