/*
 * Callbacks keyed by an int id: connect and return a result, process data, or receive an
 * exception.
 */
package com.xd.httpconntion.utils;

public interface OnTaskHandlerListener {
	public abstract Object onConnection(int id, Object... objects)
			throws Exception;

	public abstract void onException(int id, Exception e, Object... objects);

	public abstract void onProcessData(int id, Object data, Object... objects)
			throws Exception;
}
