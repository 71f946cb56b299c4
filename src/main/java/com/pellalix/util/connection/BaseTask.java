/*
 * Carries an action code and optional parameters; BaseExecutor passes both to every listener
 * callback for the task.
 */
package com.pellalix.util.connection;

import java.io.Serializable;

public class BaseTask implements Serializable {
	private static final long serialVersionUID = -1821695588127535534L;
	public int action;
	public Object[] params;

	public BaseTask(int action, Object[] params) {
		this.action = action;
		this.params = params;
	}

	/**
	 * With null params, the listener's varargs parameter receives a null array, not an empty one.
	 */
	public BaseTask(int action) {
		this.action = action;
		this.params = null;
	}
}
