/*
 * A single success callback keyed by an int action code, with an untyped Object payload.
 */
package hz.com.xd.android.zyzj.activity.interfaces;

/**
 * 网络请求回调接口
 *
 */
public interface HttpListener {

    void success(int action, Object arg);

}
