/*
 * Fills a doctor header view. init looks up the avatar and three text views, and setData copies a
 * DoctorDetailModel's picture, name, hospital text, department and title into them. A null model
 * leaves the views unchanged.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;

public class DocDataManager extends BaseManager {
    private CircleImageView civ_heard;
    private TextView tv_name;
    private TextView tv_addres;
    private TextView tv_nickname;

    public DocDataManager(Context context, View v) {
        super(context, v);
    }

    @Override
    public void init(View v) {
        civ_heard = (CircleImageView) v.findViewById(R.id.civ_heard);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_addres = (TextView) v.findViewById(R.id.tv_addres);
        tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
    }

    public void setData(DoctorDetailModel ddm) {
        if (ddm != null) {
            ((BaseActivity) context).initImg(ddm.head, civ_heard);
            tv_name.setText(ddm.name);
            tv_addres.setText(ddm.getHosp(false));
            // Department and title are joined by two spaces; a null part is shown as "null".
            tv_nickname.setText(ddm.dept_name + "  " + ddm.positional_title);
        }
    }

}
