/*
 * Displays one photo thumbnail with a delete icon and tags it with a caller-chosen id and data
 * string. Both constructors call init, which inflates the layout and adds it as this view's only
 * child. Tapping the delete icon hands the stored id to OnImageListener. The view itself removes
 * nothing, so taking it out of its parent is left to the listener.
 */
package hz.com.xd.android.zyzj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hz.com.xd.android.zyzj.R;

public class LookImageView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private OnImageListener mImageListener;
    private ImageView iv_photo;
    private ImageView iv_delete;
    private Bitmap mBitmap;
    /**
     * Key returned to onDelete and by _getID; it is null until _setID or setData sets it.
     */
    private String id;
    /**
     * Kept only for the caller to read back through getBitmapData; nothing here reads its content.
     */
    private String mBitmapData;

    public static interface OnImageListener {

        public void onDelete(String id);
    }

    public LookImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LookImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added, so the layout root's own layout
        // params are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.look_image_view, null);
        iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
        iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        addView(v);
    }

    public void setOnImageListener(OnImageListener mImageListener) {
        this.mImageListener = mImageListener;
    }

    public void _setID(String id) {
        this.id = id;
    }

    public String _getID() {
        return id;
    }

    public void setBitmapData(String data) {
        mBitmapData = data;
    }

    public String getBitmapData() {
        return mBitmapData;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        iv_photo.setImageBitmap(mBitmap);
    }

    /**
     * Sets the id, the data and the shown image in one call, but unlike setBitmap it leaves the
     * mBitmap field unchanged.
     */
    public void setData(String id, String data, Bitmap mBitmap) {
        this.id = id;
        mBitmapData = data;
        iv_photo.setImageBitmap(mBitmap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                if (mImageListener != null) {
                    mImageListener.onDelete(id);
                }
                break;
        }
    }
}
