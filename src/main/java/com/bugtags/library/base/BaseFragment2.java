package com.bugtags.library.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;

/**
 * Fragment的基类
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * Fragment的全局视图
     */
    protected ViewGroup rootView;

    /**
     * 提供的Fragment的功能
     */
    public FragmentNavigator navigator;

    /**
     * Fragment的参数包
     */
    protected Bundle arguments;

    /**
     * 当前Fragment在栈中的index
     */
    protected int stackIndex;

    private AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set up before super.onCreate so the navigator already exists for anything that runs
        // during creation.
        navigator = new FragmentNavigator(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are dropped; the fallback below
        // makes it fill its container.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        if(rootView.getLayoutParams() == null){
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View.OnTouchListener onTouchListener = createTouchListener();
        // Subclasses return null to get the default TouchListener, so the root view always has a
        // touch listener.
        if (onTouchListener == null) {
            onTouchListener = new TouchListener(this);
        }
        rootView.setOnTouchListener(onTouchListener);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * 获取布局的Id,子类需要实现具体的布局
     */
    protected abstract int getLayoutId();

    /**
     * 通过布局和view初始化界面
     *
     * @param rootView           界面的rootview
     * @param savedInstanceState 参数包
     */
    protected abstract void initViews(ViewGroup rootView, Bundle savedInstanceState);

    /**
     * 如果有需要的Fragment自己处理触屏事件可以自己实现
     */
    protected View.OnTouchListener createTouchListener() {
        return null;
    }

    /**
     * 提供每个Fragment显示的宿主Activity
     */
    public HostActivity getHostActivity() {
        // The cast throws ClassCastException if the fragment sits in an activity that is not a
        // HostActivity; before attach, getActivity() returns null.
        return (HostActivity) getActivity();
    }

    /**
     * push过来的Fragment设置Fragment的参数
     */
    public void setParams(FragmentParams view) {
        // Takes the arguments and stack index that the push supplied, not the values set by
        // Fragment.setArguments.
        arguments = view.arguments;
        stackIndex = view.stackIndex;
    }

    /**
     * 当Fragment强制要求后退的时候
     */
    public void onPopped(FragmentParams view) {

    }

    /**
     * 是否允许后退
     */
    public boolean allowsBackNavigation() {
        return true;
    }

    /**
     * 实现当前界面不是第一次显示的时候，在栈在重新push结果
     */
    public void onPushed(FragmentParams view) {

    }


    /**
     * A screen's result came back to this screen, which is on top again.
     */
    public void onFragmentResult(FragmentParams params) {

    }

    /**
     * Another screen was pushed over this one.
     */
    public void onFragmentHidden(FragmentParams params) {

    }

    /**
     * A dialog or screen of the library covers the floating button: the service locks it (start
     * type 4).
     */
    public void onShown() {
        notifyService(4);
    }

    /**
     * That dialog or screen is gone: the service unlocks the button (start type 5).
     */
    public void onHidden() {
        notifyService(5);
    }

    /**
     * This screen is in front: the service shows the button (start type 1).
     */
    public void onResumed() {
        notifyService(1);
    }

    /**
     * This screen left the front: the service hides the button (start type 2).
     */
    public void onPaused() {
        notifyService(2);
    }

    private void notifyService(int startType) {
        HostActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, BugtagsService.class);
            intent.putExtra("start_type", startType);
            hostActivity.startService(intent);
        }
    }

    /**
     * A progress dialog that the user cannot dismiss, with a message when messageId is not 0.
     */
    public void showProgress(int messageId) {
        if (progressDialog == null && getHostActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getHostActivity(), R.style.BtgAlertDialog));
            if (messageId != 0) {
                builder.setMessage(messageId);
            }
            progressDialog = builder.setView(new ProgressBar(getHostActivity())).setCancelable(false).show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
