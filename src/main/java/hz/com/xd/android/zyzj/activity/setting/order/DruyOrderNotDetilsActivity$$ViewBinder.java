/*
 * Copies three views out of a layout source into fields of the target activity and clears them
 * again on unbind, looking each up by resource id with the field name as the description used in
 * errors.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;

public class DruyOrderNotDetilsActivity$$ViewBinder<T extends hz.com.xd.android.zyzj.activity.setting.order.DruyOrderNotDetilsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required, so ButterKnife throws if an id is missing, and is then cast to
   * the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cause, "field 'tv_cause'");
    target.tv_cause = (TextView) finder.castView(view, R.id.tv_cause, "field 'tv_cause'");
    view = finder.findRequiredView(source, R.id.ll_postData, "field 'll_postData'");
    target.ll_postData = (LinearLayout) finder.castView(view, R.id.ll_postData, "field 'll_postData'");
    view = finder.findRequiredView(source, R.id.nsgv_content, "field 'nsgv_content'");
    target.nsgv_content = (NoScrollGridView) finder.castView(view, R.id.nsgv_content, "field 'nsgv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_cause = null;
    target.ll_postData = null;
    target.nsgv_content = null;
  }
}
