/*
 * Gives a fragment access to its host activity's fragment stack and UI helpers: every method looks
 * up the owner's host activity and forwards the call to it. When the fragment has no host, for
 * instance after it is detached, each call does nothing, and the methods that return a value
 * return null.
 */
package com.bugtags.library.base;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Fragment的功能管理
 */
public class FragmentNavigator {

    /**
     * The fragment this navigator serves is fixed at construction, so each fragment needs its own
     * instance.
     */
    private BaseFragment2 owner;

    public FragmentNavigator(BaseFragment2 owner) {
        this.owner = owner;
    }

    /**
     * 隐藏键盘
     */
    public void dismissPopup() {
        HostActivity hostActivity = owner.getHostActivity();
        if (hostActivity != null) {
            hostActivity.hideKeyboardForCurrentFocus();
        }
    }

    /**
     * 出栈Fragment
     *
     * @param view 回传的参数
     */
    public void sendParams(FragmentParams view) {
        // Pops the top fragment while passing params back, unlike finishFragment, which pops
        // without a result.
        HostActivity hostActivity = owner.getHostActivity();
        if (hostActivity != null) {
            hostActivity.popTopFragment(view);
        }
    }

    /**
     * 出栈最上面的Fragment
     */
    public void finishFragment() {
        HostActivity hostActivity = owner.getHostActivity();
        if (hostActivity != null) {
            hostActivity.popTopFragment();
        }
    }

    /**
     * 入栈Fragment
     *
     * @param clz        界面Class
     * @param args       参数
     * @param showAnim   是否显示动画
     * @param stackIndex 入栈编号
     */
    public BaseFragment2 startFragment(Class clz, Bundle args, Boolean showAnim,
                                     int stackIndex) {
        HostActivity hostActivity = owner.getHostActivity();
        if (hostActivity != null) {
            return hostActivity.pushFragmentToPushStack(clz, args, showAnim,
                    stackIndex);
        }
        // Callers must handle null here, since no fragment was pushed.
        return null;
    }

    /**
     * 显示Toast
     *
     * @param msg 内容
     */
    public Toast showToast(String msg) {
        if (owner.getHostActivity() != null) {
            return owner.getHostActivity().showToast(msg);
        } else {
            return null;
        }
    }

    /**
     * 显示Toast
     *
     * @param resId 资源Id
     */
    public Toast showToast(int resId) {
        if (owner.getHostActivity() != null) {
            return owner.getHostActivity().showToast(resId);
        } else {
            return null;
        }
    }

}
