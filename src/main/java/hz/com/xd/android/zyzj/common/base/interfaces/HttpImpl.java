/*
 * Callback that receives a finished request's action code and its result object.
 */
package hz.com.xd.android.zyzj.common.base.interfaces;

public interface HttpImpl {
	public void success(int action, Object data);
}
