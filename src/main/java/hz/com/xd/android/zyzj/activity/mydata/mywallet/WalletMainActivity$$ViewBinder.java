/*
 * Binds the activity's tv_money field to the required view with that id when bind runs, and sets
 * the field back to null in unbind so the view is no longer held.
 */
package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hz.com.xd.android.zyzj.R;

public class WalletMainActivity$$ViewBinder<T extends WalletMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
  }

  @Override public void unbind(T target) {
    target.tv_money = null;
  }
}
