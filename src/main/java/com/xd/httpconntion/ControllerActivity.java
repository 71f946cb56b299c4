/*
 * Activity counterpart of Controller: a singleton request queue with its own polling thread,
 * feeding one current XDBaseActivity instead of fragments looked up by TAG. The thread peeks at
 * the head entry and calls sync on the activity last passed to setActivity. getCommand removes the
 * entry and pauses polling via isSleep until closeCommand or closeAll resumes it.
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

public class ControllerActivity {
	private static ControllerActivity controller;
	private XDBaseActivity activity; // activity调用方法
	private Context context; // 提供弹出的 的对话框使用
	public boolean isSleep = false; // over 和isCommand反义 增加判断机制
	private static boolean _isRun = true;
	public ArrayList<RequestResult> _commandList = new ArrayList<RequestResult>();// 输入的数据列表
	public Thread thread = null;

	/**
	 * Both activity and context point at the same activity; the dialog handler checks context but
	 * shows the dialog on activity.
	 */
	public void setActivity(XDBaseActivity activity) {
		this.activity = null;
		context = null;
		this.activity = activity;
		this.context = activity;
	}

	/**
	 * The polling thread starts on the first call and sleeps 500 ms per poll while idle or paused.
	 */
	public static ControllerActivity getInstance() {
		if (controller == null) {
			controller = new ControllerActivity();
		}
		return controller;
	}

	private ControllerActivity() {
		init();
	}

	private void init() {
		thread = new Thread() {
			public void run() {
				while (_isRun) {
					if (isCommand()) {
						try {
							RequestResult rr = getCmd();
							if (rr != null) {
								// Works as in Controller, but waits 100 ms after posting the
								// dismiss before broadcasting; continue skips the 200 ms pause.
								if (rr.isLogin && !Config.isLogin) {
									synchronized (ControllerActivity.this) {
										_commandList.remove(rr);
									}
									dissHanlder.sendEmptyMessage(1);
									Thread.sleep(100);
									Intent intent = new Intent(
											"RECEIVER_NO_LOGIN");
									LocalBroadcastManager ll = LocalBroadcastManager
											.getInstance(context);
									ll.sendBroadcast(intent);// 发送广播
									continue;
								}
								// With no activity set, the entry is left in place and retried on
								// every poll until one is.
								if (activity != null) {
									activity.sync(rr.action);
								}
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
	 * Any exception is swallowed as meaning no command.
	 */
	public synchronized boolean isCommand() {
		try {
			if (!isSleep && _commandList.size() > 0) {
				return true;
			}else
			return false;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Peeks without removing; getCommand is what consumes the entry.
	 */
	public synchronized RequestResult getCmd() {
		return _commandList.size() > 0 ? _commandList.get(0) : null;
	}

	/**
	 * Removes and returns the head unless paused or empty. isLoading chooses message 1 (dialog
	 * plus pause) over message 0 (pause only). Exceptions are logged and reported as null.
	 */
	public synchronized RequestResult<?> getCommand() {
		RequestResult data = null;
		try {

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

		} catch (Exception e) {
			Log.e("aa", "getCommand e");
			data = null;
		}

		return data;
	}

	/**
	 * Posts the dismiss message, resuming polling.
	 */
	public synchronized void closeCommand() {
		dissHanlder.sendEmptyMessage(1);
	}

	/**
	 * Clears every pending entry and resumes polling.
	 */
	public synchronized void closeAll() {
		_commandList.clear();
		dissHanlder.sendEmptyMessage(1);
	}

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
	 */
	public synchronized <T> void addCommand(int action, String url,
			HashMap<String, Object> map) {
		// Fields not passed keep RequestResult's defaults, and no TAG is set, since this queue has
		// a single target.
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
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
	public synchronized <T> void addCommand(int action, String url,
			HashMap<String, Object> map, boolean isLogin) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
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
	public synchronized <T> void addCommand(int action, String url,
			HashMap<String, Object> map, boolean isLogin, boolean isLoading) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
		data.isLoading = isLoading;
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
	public synchronized <T> void addCommand(int Method, int action, String url,
			HashMap<String, Object> map, boolean isLogin, boolean isLoading) {
		RequestResult<T> data = new RequestResult<T>();
		data.action = action;
		data.Method = Method;
		data.url = url;
		data.map = map;
		data.isLogin = isLogin;
		data.isLoading = isLoading;
		_commandList.add(data);
	}

	/**
	 * Both handlers bind to the looper of the thread that first calls getInstance. Any message to
	 * showhandler sets isSleep; only what == 1 shows the dialog.
	 */
	private Handler showhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (context != null)
					MsProgressDialog.show(activity);
			}
			isSleep = true;
		}
	};
	private Handler dissHanlder = new Handler() {
		public void handleMessage(Message msg) {

			isSleep = false;
			MsProgressDialog.dismiss();
		}
	};

}
