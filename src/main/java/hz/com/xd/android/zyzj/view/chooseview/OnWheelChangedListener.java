/*
 * Callback that receives a WheelView with its old and new values.
 */
package hz.com.xd.android.zyzj.view.chooseview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
