/*
 * Holds a server reply: a numeric code, an optional message and typed data.
 */
package com.xd.httpconntion;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;// 错误代码
	public String message;// 失败原因
	public T data;// 取回的数据

}
