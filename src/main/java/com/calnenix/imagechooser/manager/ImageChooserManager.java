/*
 * A process-wide singleton holding the scale limits. startChooseImage sends the limits as extras
 * to ChooseDialogActivity, which it starts for a result. The limits are read at each start, so
 * later changes apply only to later calls. setChooseMode and setShape return this without storing
 * anything.
 */
package com.calnenix.imagechooser.manager;

import android.app.Activity;
import android.content.Intent;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;

/**
 * 选择图片：设置一次，之后每次 startChooseImage 都按这些设置选图。
 * 选好的图片文件路径以 extra "path" 回到调用者的 onActivityResult（requestCode 100）。
 */
public class ImageChooserManager {
    private static final int REQUEST_CODE = 100;

    private static ImageChooserManager instance;
    private final Settings settings = new Settings();

    public static ImageChooserManager getInstance() {
        if (instance == null) {
            instance = new ImageChooserManager();
        }
        return instance;
    }

    public Settings settings() {
        return settings;
    }

    public void startChooseImage(Activity activity) {
        Intent intent = new Intent(activity, ChooseDialogActivity.class);
        // Both limits are 0 (no scaling) unless their setters were called.
        intent.putExtra(ChooseDialogActivity.EXTRA_SCALE_WIDTH, settings.scaleWidth);
        intent.putExtra(ChooseDialogActivity.EXTRA_SCALE_HEIGHT, settings.scaleHeight);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static class Settings {
        private int scaleWidth;
        private int scaleHeight;

        /**
         * 调用者都传 2（拍照或相册都可选），界面总是让用户在两者中选，所以不保存
         */
        public Settings setChooseMode(int chooseMode) {
            return this;
        }

        /**
         * 图片宽度上限（像素），0 不缩放
         */
        public Settings setScaleWidth(int scaleWidth) {
            this.scaleWidth = scaleWidth;
            return this;
        }

        /**
         * 图片高度上限（像素），0 不缩放
         */
        public Settings setScaleHeight(int scaleHeight) {
            this.scaleHeight = scaleHeight;
            return this;
        }

        /**
         * 裁剪形状；这里没有裁剪界面，不保存
         */
        public Settings setShape(int shape) {
            return this;
        }
    }
}
