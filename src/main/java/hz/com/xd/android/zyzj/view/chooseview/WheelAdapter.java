/*
 * Supplies a wheel's items as strings by index, with their count and a maximum length.
 */
package hz.com.xd.android.zyzj.view.chooseview;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
