/*
 * Pairs a fragment count with lookup of a support-library Fragment by position.
 */
package hz.com.xd.android.zyzj.activity.interfaces;

import android.support.v4.app.Fragment;

public interface NewFragmentInterface {

    public int getCount();

    public Fragment getItem(int position);
}
