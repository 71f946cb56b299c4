/*
 * Activity base that owns a BaseExecutor created in onCreate and offers pooled async and queued
 * sync requests. Results are reported through the OnTaskHandlerListener methods that subclasses
 * implement.
 */
package com.xd.httpconntion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pellalix.util.connection.BaseExecutor;
import com.pellalix.util.connection.BaseTask;
import com.pellalix.util.connection.OnTaskHandlerListener;
import com.xd.httpconntion.utils.Utils;

public abstract class ConnectionActivity extends FragmentActivity implements
		OnTaskHandlerListener {

	protected BaseExecutor mConnectionTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// Until onCreate runs, every async and sync call is skipped by the null checks.
		mConnectionTask = new BaseExecutor(this, false);
	}

	public void async(int action, Object... paramsData) {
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
	 * Unlike async, this uses the queue, not the pool.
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

	/**
	 * Disconnects, then nulls the executor; nothing in this class recreates it, so later requests
	 * are ignored.
	 */
	protected void stopTask() {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.disconnect();
		}
		mConnectionTask = null;
	}
}
