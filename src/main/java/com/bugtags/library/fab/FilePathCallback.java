/*
 * Receives the path of a captured screenshot and starts BugtagsActivity with type 100, that path
 * and the activity's orientation; the activity is the one captured in openScreenshotEditor.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.content.Intent;

import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.biz.ScreenshotHelper;

class FilePathCallback implements ScreenshotHelper.PathCallback {

    final BugtagsLifecycleManager owner;
    final Activity activity;


    /* constructor */ FilePathCallback(BugtagsLifecycleManager $owner, Activity $activity) {
        owner = $owner;
        activity = $activity;
    }


    @Override
    public void onCaptured(String filePath) {
        // ori is a Configuration orientation constant such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE, read when the capture completes.
        int ori = this.activity.getResources().getConfiguration().orientation;
        // Context and the start both use the activity given at capture time.
        Intent intent = new Intent(this.activity, BugtagsActivity.class);
        intent.putExtra("type", 100);
        intent.putExtra("file_path", filePath);
        intent.putExtra("ori", ori);
        this.activity.startActivity(intent);
    }
}
