/*
 * Adapter that shows the chosen photos followed by one extra add cell. Each entry is a map from
 * the caller's list, holding a "bitmap" shown in the cell and an "imagePath" used for full-screen
 * viewing. The adapter keeps the caller's list reference, so removals made here change the
 * caller's list too. Tapping the add cell starts ImageChooserManager, tapping a photo opens
 * ImageViewPagerActivity at that photo, and tapping delete removes the entry and redraws.
 */
package hz.com.xd.android.zyzj.activity.main.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnenix.imagechooser.manager.ImageChooserManager;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoMainOldAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private ImageChooserManager imageChooserManager;

    public PhotoMainOldAdapter(Context context, List<HashMap<String, Object>> list, ImageChooserManager
            imageChooserManager) {
        super();
        this.context = context;
        this.list = list;
        this.imageChooserManager = imageChooserManager;
    }

    @Override
    public int getCount() {
        // There is one row more than there are photos, and the last position is the add cell: e.g.
        // 2 photos give a count of 3, with position 2 as the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_photo_mian_old, null);
            hodler = new Hodler(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }
        // A recycled view may have shown either layout before, so both visibilities are set on
        // every bind.
        if (position == list.size()) {
            hodler.rl_photo.setVisibility(View.GONE);
            hodler.ll_addImage.setVisibility(View.VISIBLE);
            setAddListener(hodler);
        } else {
            Map<String, Object> map = list.get(position);
            hodler.rl_photo.setVisibility(View.VISIBLE);
            hodler.ll_addImage.setVisibility(View.GONE);
            hodler.iv_photo.setImageBitmap((Bitmap) map.get("bitmap"));
            setListener(position, hodler, map);
        }

        return convertView;
    }

    private void setAddListener(Hodler hodler) {
        hodler.ll_addImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Three photos is the cap; below it the chooser is started, which needs context to
                // be an Activity for the cast.
                if (list.size() == 3) {
                    ToastUtil.show(context, "最多添加三张照片");
                } else {
                    imageChooserManager.startChooseImage((Activity) context);
                }
            }
        });
    }

    /**
     * One listener serves both the photo and the delete icon and tells them apart by which view
     * was clicked.
     */
    private void setListener(final int index, final Hodler hodler, final Map<String, Object> map) {
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (!v.equals(hodler.iv_delete)) {
                    // The viewer list is built from every entry's imagePath in list order, so
                    // index points at the tapped photo.
                    List<BaseImageBean> imageList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        imageList.add(new BaseImageBean("", map.get("imagePath") + "", 1));
                    }
                    ImageViewPagerActivity.newIntent(context, imageList, index);
                } else {
                    // Removes this row's map object rather than a position, then refreshes so the
                    // rows shift up.
                    list.remove(map);
                    notifyDataSetChanged();
                }
            }
        };
        hodler.iv_photo.setOnClickListener(listener);
        hodler.iv_delete.setOnClickListener(listener);
    }

    /**
     * Caches a row's views in the convertView tag so recycled rows skip the findViewById lookups.
     */
    private class Hodler {
        public LinearLayout ll_addImage;// 打开添加照片页面
        public ImageView iv_delete;// 删除照片
        public RelativeLayout rl_photo;
        public ImageView iv_photo;// 显示照片
        public Hodler(View v) {
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            ll_addImage = (LinearLayout) v.findViewById(R.id.ll_addImage);
            rl_photo = (RelativeLayout) v.findViewById(R.id.rl_photo);
            iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
        }
    }

}
