/*
 * Contract for image items that expose a local path, a remote address and an integer type.
 */
package hz.com.xd.android.zyzj.view.imageseek.bean;

public interface ImageSeekImpl {

    /**
     * 路径
     */
    public  String getIImagePath();

    /**
     * 网络地址
     */
    public  String getIUrl();

    /**
     * 类型
     */
    public  int getIType();
}
