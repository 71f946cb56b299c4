/*
 * Pair of callbacks for when a WheelView starts and stops scrolling.
 */
package hz.com.xd.android.zyzj.view.chooseview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
