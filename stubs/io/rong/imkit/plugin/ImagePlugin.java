// Stand-in for RongCloud IM kit's image plugin (io.rong.imkit.plugin.ImagePlugin): picks an image and sends it.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        // No icon here; RongCloud's plugin supplies one.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        // The system picker and one image, sent as picked; RongCloud's plugin opens the kit's own
        // picker, which can choose several.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        currentFragment.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                && extension != null) {
            extension.send(new ImageMessage(data.getData(), null));
        }
    }
}
