/*
 * Files a Bugtags issue from a screenshot. The first item of the floating button opens the report
 * screen, past a one-time guide. A tap on the tag cloud adds a tag, and its editor sets the
 * description, priority, assignee and type. The same button item then sends the issue, and the
 * server's stored copy is checked field by field. A second test holds the tag count between one
 * and three, so nothing is sent outside that range.
 */
package com.bugtags.library.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.BugtagsTestBase;
import com.bugtags.library.R;
import com.bugtags.library.ui.HorizontalListView;
import com.bugtags.library.ui.tag.TagCloudView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BugtagsReportTest extends BugtagsTestBase {

    /** From the floating button's report item to the screenshot screen, past the one-time guide. */
    BugtagsActivity openReport() throws Exception {
        started();
        resumeActivity();
        fab().menuLayout.getItem(0).performClick();
        BugtagsActivity report = nextBugtagsActivity();
        // The finish button on the first page dismisses the guide and reaches the screenshot.
        report.findViewById(R.id.finishButton).performClick();
        idle();
        return report;
    }

    @Test
    public void reportWithAnEditedTagReachesTheServer() throws Exception {
        BugtagsActivity report = openReport();
        TagCloudView cloud = report.findViewById(R.id.tagCloudView);
        // Tapping the cloud places a new tag at that point and opens its editor; the tag's x of
        // 100 is checked on the server below.
        tap(cloud, 100, 150);
        idle();
        ((EditText) report.findViewById(R.id.desText)).setText("按钮没反应");
        report.findViewById(R.id.priorityView).performClick();
        ((LinearLayout) report.findViewById(R.id.priorityPickView)).getChildAt(3).performClick();
        report.findViewById(R.id.assigneeView).performClick();
        HorizontalListView members = report.findViewById(R.id.assigneeListView);
        ((LinearLayout) members.getChildAt(0)).getChildAt(0).performClick();
        report.findViewById(R.id.finishButton).performClick();
        idle();
        assertEquals(1, cloud.getTagViews().size());

        // the tag's menu opens the editor on it: the description is changed, the type switched
        cloud.getTagViews().get(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        EditText des = report.findViewById(R.id.desText);
        assertEquals("按钮没反应", des.getText().toString());
        des.setText("登录按钮没反应");
        // One click on the type view switches the type, which the server receives as 2.
        report.findViewById(R.id.typeView).performClick();
        report.findViewById(R.id.finishButton).performClick();
        idle();

        // the floating button's ✓ sends it
        fab().menuLayout.getItem(0).performClick();
        waitFor(() -> !server.issues().isEmpty());
        // The server's issue list lasts for the whole JVM, so the newest entry is taken.
        Map<String, Object> issue = server.issues().get(server.issues().size() - 1);
        Map<String, Object> draft = (Map<String, Object>) issue.get("draft");
        Map<String, Object> tag = ((List<Map<String, Object>>) draft.get("tags")).get(0);
        assertEquals("登录按钮没反应", tag.get("description"));
        // The server's parsed JSON holds numbers as doubles, hence 2.0 and not 2.
        assertEquals(2.0, tag.get("type"));
        assertEquals(3.0, tag.get("priority"));
        assertEquals("1", tag.get("assignee"));
        assertEquals(100.0, tag.get("x"));
        // The screenshot was uploaded on its own and is found under the draft's image key.
        assertNotNull(server.file((String) draft.get("image_key")));
        assertEquals("robolectric", ((Map<String, Object>) issue.get("system")).get("model"));
        assertEquals(app().getPackageName(), ((Map<String, Object>) issue.get("environment")).get("package"));
        // The user steps sent with the issue include the resume of the activity from
        // resumeActivity.
        assertTrue(((Map<String, Object>) issue.get("logs")).get("user_steps").toString().contains("android.app.Activity: onResumed"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void tagCountIsBetweenOneAndThree() throws Exception {
        // Baseline count, since earlier tests may already have sent issues.
        int sent = server.issues().size();
        BugtagsActivity report = openReport();
        // Sending with no tags is refused with the minimum-count toast.
        fab().menuLayout.getItem(0).performClick();
        idle();
        assertEquals(report.getString(R.string.btg_tag_num_min), ShadowToast.getTextOfLatestToast());

        TagCloudView cloud = report.findViewById(R.id.tagCloudView);
        for (int i = 0; i < 3; i++) {
            // Three tags at y 100, 160 and 220, each described and saved before the next tap.
            tap(cloud, 50, 100 + 60 * i);
            idle();
            ((EditText) report.findViewById(R.id.desText)).setText("tag " + i);
            report.findViewById(R.id.finishButton).performClick();
            idle();
        }
        // A fourth tap is refused with the maximum-count toast, and the cloud keeps three tags.
        tap(cloud, 200, 300);
        idle();
        assertEquals(report.getString(R.string.btg_tag_num_max), ShadowToast.getTextOfLatestToast());
        assertEquals(3, cloud.getTagViews().size());
        // Half a second for any stray send, then the count must equal the baseline.
        settle(500);
        assertEquals(sent, server.issues().size());
    }

    /**
     * A DOWN and an UP at the same point and instant, read by the view as one tap.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
