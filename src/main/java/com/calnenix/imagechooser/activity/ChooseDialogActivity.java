/*
 * Lets the user take a photo or pick an image from any app that answers a content request, and
 * returns the absolute path of a shrunken JPEG copy. onCreate reads the target bounds and wires
 * the three views, and onClick launches the camera or the picker. onActivityResult takes the
 * camera's bitmap or decodes the picked URI, then runs scale and save in that order. The activity
 * finishes on every result, and only a bitmap that was obtained and saved sets RESULT_OK, so any
 * failure reaches the caller as a plain cancel.
 */
package com.calnenix.imagechooser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.calnenix.imagechooser.R;
import com.calnenix.imagechooser.utils.SDcardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选一张图片，按设置的宽高缩小后存成文件，把路径（extra "path"）交回调用者。
 * 取消时不带数据返回。
 */
public class ChooseDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A missing or non-positive value for either key turns off both the sampling in decode and the
     * resize in scale.
     */
    public static final String EXTRA_SCALE_WIDTH = "scaleWidth";
    public static final String EXTRA_SCALE_HEIGHT = "scaleHeight";

    private static final int REQUEST_PHOTOGRAPH = 1;
    private static final int REQUEST_ALBUMS = 2;

    private int scaleWidth;
    private int scaleHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleWidth = getIntent().getIntExtra(EXTRA_SCALE_WIDTH, 0);
        scaleHeight = getIntent().getIntExtra(EXTRA_SCALE_HEIGHT, 0);
        setContentView(R.layout.activity_choose_dialog);
        findViewById(R.id.tvPhotograph).setOnClickListener(this);
        findViewById(R.id.tvAlbums).setOnClickListener(this);
        findViewById(R.id.layoutCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPhotograph) {
            photograph();
        } else if (id == R.id.tvAlbums) {
            albums();
        } else {
            // Any other view, in practice layoutCancel, finishes without setting a result.
            finish();
        }
    }

    private void photograph() {
        // 不指定输出文件，相机在 extra "data" 里交回图片
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTOGRAPH);
    }

    private void albums() {
        // GET_CONTENT limited to image types hands back a content URI in getData, which decode
        // opens through the ContentResolver.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                // The request code picks the source: a Bitmap in the camera's "data" extra, or a
                // URI from the picker. A missing source leaves bitmap null and no result is set.
                if (requestCode == REQUEST_PHOTOGRAPH && data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else if (requestCode == REQUEST_ALBUMS && data.getData() != null) {
                    bitmap = decode(data.getData());
                }
                if (bitmap != null) {
                    setResult(RESULT_OK, new Intent().putExtra("path", save(scale(bitmap))));
                }
            } catch (IOException e) {
                // An IOException from decode or save is only logged; setResult was not reached, so
                // the caller gets the default cancel.
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * 读图时先按 2 的倍数缩小，仍不小于设置的宽高
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels. That pass
        // uses up the stream, which is why the URI is opened a second time.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // Doubles the sample while halving again keeps both sides at or above the target. For
        // example, 4000x3000 with an 800x600 target gives 2000x1500 at 2 and 1000x750 at 4; 8
        // would give a width of 500, so the sample stays 4.
        while (scaleWidth > 0 && scaleHeight > 0
                && options.outWidth / (sample * 2) >= scaleWidth && options.outHeight / (sample * 2) >= scaleHeight) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this pass decodes pixels. BitmapFactory
        // returns null for data it cannot read, and onActivityResult treats that as no image.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 等比缩小到设置的宽高以内；小图不放大
     */
    private Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Without bounds, or when both sides already fit, the input bitmap is handed back
        // unchanged.
        if (scaleWidth <= 0 || scaleHeight <= 0 || (w <= scaleWidth && h <= scaleHeight)) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit: 1000x750 into 800x600 gives 0.8 and 800x600, and
        // 60x40 into 30x30 gives 0.5 and 30x20. Math.max keeps a very thin side from rounding to
        // 0.
        float ratio = Math.min(scaleWidth / (float) w, scaleHeight / (float) h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
    }

    private String save(Bitmap bitmap) throws IOException {
        // Uses the external cache only when storage is reported present and the directory is
        // non-null; otherwise it uses the internal cache.
        File dir = SDcardUtil.hasExternalStorage() && getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "choose_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }
}
