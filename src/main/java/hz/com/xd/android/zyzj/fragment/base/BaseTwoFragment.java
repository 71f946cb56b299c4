package hz.com.xd.android.zyzj.fragment.base;

/**
 * Base of the order list tabs: the request parameters (getMap), the request (getData) and the
 * refresh broadcast (onRefresh) of MyBaseFragment.
 */
public abstract class BaseTwoFragment extends MyBaseFragment {
}
