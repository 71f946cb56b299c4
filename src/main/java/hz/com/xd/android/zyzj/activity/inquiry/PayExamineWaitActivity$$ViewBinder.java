/*
 * Connects the activity's views to its fields and its click handler. bind looks up ten views by
 * resource ID in source, casts each into a same-named field on target, and routes clicks on two
 * views to target.click. unbind later clears those ten fields.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import hz.com.xd.android.zyzj.R;

/**
 * Typing T as any PayExamineWaitActivity lets one binder serve the activity and any subclass of
 * it.
 */
public class PayExamineWaitActivity$$ViewBinder<T extends PayExamineWaitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its quoted description if that ID is absent from source, so a
   * layout missing any of these views stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only its latest value matters at each step.
    View view;
    view = finder.findRequiredView(source, R.id.tv_sjName, "field 'tv_sjName'");
    target.tv_sjName = finder.castView(view, R.id.tv_sjName, "field 'tv_sjName'");
    view = finder.findRequiredView(source, R.id.tv_waitType, "field 'tv_waitType'");
    target.tv_waitType = finder.castView(view, R.id.tv_waitType, "field 'tv_waitType'");
    view = finder.findRequiredView(source, R.id.tv_dataType, "field 'tv_dataType'");
    target.tv_dataType = finder.castView(view, R.id.tv_dataType, "field 'tv_dataType'");
    view = finder.findRequiredView(source, R.id.tv_sjContent, "field 'tv_sjContent'");
    target.tv_sjContent = finder.castView(view, R.id.tv_sjContent, "field 'tv_sjContent'");
    view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
    target.tv_orderNum = finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
    // The description names both the field and the method because this view is stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.tv_goPay, "field 'tv_goPay' and method 'click'");
    target.tv_goPay = finder.castView(view, R.id.tv_goPay, "field 'tv_goPay'");
    // The debouncing base class drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dzName, "field 'tv_dzName'");
    target.tv_dzName = finder.castView(view, R.id.tv_dzName, "field 'tv_dzName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_dzContent, "field 'tv_dzContent'");
    target.tv_dzContent = finder.castView(view, R.id.tv_dzContent, "field 'tv_dzContent'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // This view is looked up only to attach the click listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_closeOrder, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_sjName = null;
    target.tv_waitType = null;
    target.tv_dataType = null;
    target.tv_sjContent = null;
    target.tv_orderNum = null;
    target.tv_goPay = null;
    target.tv_dzName = null;
    target.tv_money = null;
    target.tv_dzContent = null;
    target.tv_phone = null;
  }
}
