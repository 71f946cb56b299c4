/*
 * ButterKnife binder for PayExamineWaitBookManager. bind looks up four required views by id in the
 * source, casts them and assigns them to the target's package-visible fields. unbind sets those
 * fields back to null.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.NoScrollGridView;

import hz.com.xd.android.zyzj.R;

public class PayExamineWaitBookManager$$ViewBinder<T extends PayExamineWaitBookManager> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, so the layout must
        // contain all four views. castView then checks each view's type.
        view = (View) finder.findRequiredView(source, R.id.tv_zszz, "field 'tv_zszz'");
        target.tv_zszz = (TextView) finder.castView(view, R.id.tv_zszz, "field 'tv_zszz'");
        view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'");
        target.tv_userName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
        view = (View) finder.findRequiredView(source, R.id.tv_idCard, "field 'tv_idCard'");
        target.tv_idCard = (TextView) finder.castView(view, R.id.tv_idCard, "field 'tv_idCard'");
        view = (View) finder.findRequiredView(source, R.id.nsgv_content, "field 'nsgv_content'");
        target.nsgv_content = (NoScrollGridView) finder.castView(view, R.id.nsgv_content, "field 'nsgv_content'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views once it is unbound.
        target.tv_zszz = null;
        target.tv_userName = null;
        target.tv_idCard = null;
        target.nsgv_content = null;
    }

}
