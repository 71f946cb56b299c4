/*
 * Binds a list of advertisement items into rows that show an image, a title and a formatted
 * creation time, and opens ConsultDetailsActivity when a row is tapped. getView reuses row views
 * through a holder kept in each view's tag and casts each element to AdvModel.AdvItem. It asks the
 * hosting BaseActivity to load an image only when the row's image tag differs from the item's url.
 * setListener then attaches a listener that captures the item being bound.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.adv.ConsultDetailsActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.AdvModel;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.List;

public class AdvAdapter<T> extends MyBaseAdapter<T> {


    /**
     * The context must be a BaseActivity, because getView casts it for image loading, and every
     * list element must be an AdvModel.AdvItem whatever T is.
     */
    public AdvAdapter(Context context, List<T> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public void addData(List<T> list) {
        // Appends to the same list object given to the constructor, so the caller's list grows
        // too, then redraws the rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hodler hodler = null;

        // A null convertView means there is no recycled row, so the layout is inflated and the
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            hodler = new Hodler();
            convertView = View.inflate(context, R.layout.main_adv_view, null);
            hodler.iv_mainAdImage = (ImageView) convertView.findViewById(R.id.iv_mainAdImage);
            hodler.tv_mainAdTitile = (TextView) convertView.findViewById(R.id.tv_mainAdTitile);
            hodler.ll_mianAd = (RelativeLayout) convertView.findViewById(R.id.rl_mianAd);
            hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        // A ClassCastException is thrown here if the list holds any other type.
        final AdvModel.AdvItem ai = (AdvModel.AdvItem) list.get(position);

        // only reload the image when the view does not already show this url
        Object imageTag = hodler.iv_mainAdImage.getTag();
        // Example: a recycled row that last showed url A and now binds url B has tag A, so the
        // image loads and the tag becomes B; binding A again to a row tagged A skips the load.
        if (imageTag == null || !imageTag.equals(ai.img_url)) {
            ((BaseActivity) context).initImg(ai.img_url, hodler.iv_mainAdImage);
            hodler.iv_mainAdImage.setTag(ai.img_url);
        }

        hodler.tv_mainAdTitile.setText(ai.title);
        hodler.tv_time.setText(BaseTime._getFormalymh(ai.create_time) + "");
        setListener(ai, hodler);
        return convertView;
    }

    /**
     * A new listener is built on each bind so it captures this item, and it replaces the one left
     * by the item the recycled view showed before.
     */
    private void setListener(final AdvModel.AdvItem ai, Hodler hodler) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_mianAd:
                        Intent intent = new Intent(context, ConsultDetailsActivity.class);
                        // The whole item goes to the details screen under the key "data".
                        intent.putExtra("data", ai);
                        context.startActivity(intent);
                        break;
                }
            }
        };

        hodler.ll_mianAd.setOnClickListener(listener);

    }

    /**
     * Row views cached in the tag; ll_mianAd holds the RelativeLayout with id rl_mianAd.
     */
    private class Hodler {
        public ImageView iv_mainAdImage;
        public TextView tv_mainAdTitile;
        public RelativeLayout ll_mianAd;
        public TextView tv_time;
    }
}
