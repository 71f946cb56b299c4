/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package hz.com.xd.android.zyzj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "hz.com.xd.android.zyzj.permission.JPUSH_MESSAGE";
    }
}
