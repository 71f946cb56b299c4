/*
 * Links TestActivity's tv_a field to the view with id tv_a when ButterKnife binds the activity,
 * and sets the field back to null on unbind.
 */
package test;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hz.com.xd.android.zyzj.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view makes
    // binding fail straight away.
    view = finder.findRequiredView(source, R.id.tv_a, "field 'tv_a'");
    target.tv_a = finder.castView(view, R.id.tv_a, "field 'tv_a'");
  }

  @Override public void unbind(T target) {
    target.tv_a = null;
  }
}
