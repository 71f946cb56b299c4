/*
 * Describes one server request: its action id, parameter map, address, login and loading flags,
 * and a request method defaulting to 2.
 */
package com.xd.httpconntion;

import java.io.Serializable;
import java.util.HashMap;

public class RequestResult<T> implements Serializable{
	
	private static final long serialVersionUID = 1610444232577345326L;
	
	
	public String TAG;
	public int action;//事件标识
	public HashMap<String, Object> map;//服务器请求参数
	public String url;// 服务器地址
	public boolean isLogin = false;// 该请求是否需要用户登录
	public boolean isLoading = true;// 该请求是否显示加载层
	public int Method = 2;// 请求方式

}
