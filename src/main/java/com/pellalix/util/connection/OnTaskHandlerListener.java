/*
 * Callbacks driven by BaseExecutor: onConnection runs on a worker thread, then onProcessData or
 * onException runs on the handler's thread.
 */
package com.pellalix.util.connection;

public interface OnTaskHandlerListener {
	public Object onConnection(int action, Object... paramValue)
			throws Exception;

	public void onProcessData(int action, Object data, Object... paramValue)
			throws Exception;

	public void onException(int action, Exception exception, Object... paramValue);
}
