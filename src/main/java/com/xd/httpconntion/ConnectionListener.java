/*
 * Callback pair reporting a request's outcome by action code.
 */
package com.xd.httpconntion;

public interface ConnectionListener {
	public void success(int what, Object obj);

	public void failure(int what, Exception e);

}
