/*
 * Message object carrying an int id, an optional payload and a key-value map, with the negative
 * static constants as ids callers can pass. map starts as an empty HashMap unless the map
 * constructor replaces it. Refresh() overwrites id with -99 and returns this same instance, so it
 * changes the object rather than copying it.
 */
package hz.com.xd.android.zyzj.common.base.bean;

import java.io.Serializable;
import java.util.HashMap;

public class IOBean extends BaseBean implements Serializable {
	public int id;
	public Object data;
	public HashMap<String, Object> map=new HashMap<String, Object>();
	public static final int im_Refresh= -23829;
	public static final int  yd_frgament=-2389;
	public static final int addressId=-921;
	public static final int orderUp=-9222;//订单状态修改
	public static final int orderDetailUp=-9231;//订单详情页修改
	public static final int WXseeces=-90190;//微信支付成功回调
	public static final int WXfailure=-90191;//微信支付失败回调
	public IOBean(int id, Object data) {
		super();
		this.id = id;
		this.data = data;
	}
	public IOBean() {
	}
	public IOBean(int id) {
		super();
		this.id = id;
	}
	
	public IOBean(int id, HashMap<String, Object> map) {
		super();
		this.id = id;
		this.map = map;
	}
	public IOBean Refresh(){
		id = -99;
		return this;
	}
	 
}
