/*
 * Adds a public result_code string to FunctionBean, so toJson output includes it.
 */
package hz.com.xd.android.zyzj.common.base.bean;

import java.io.Serializable;

public class BaseBean extends FunctionBean implements Serializable{
	public String result_code;

}
