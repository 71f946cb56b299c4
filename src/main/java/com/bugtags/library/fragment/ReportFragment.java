/*
 * Report screen for a captured screenshot. It shows the image at file_path, lets the user place up
 * to three tags on it, and sends the tagged issue. A canvas tap places a pin and opens
 * TagEditFragment with action 100. Selecting a tag offers edit or delete, and edit results return
 * through onFragmentResult to add or update a TagView. IssueReporter builds the issue in parallel.
 * onRelayEvent then finishes the report if tags were already saved, or starts the screenshot
 * upload otherwise. Confirm and cancel broadcasts reach saveTags or the discard dialog through
 * ReportReceiver, so saving and building may finish in either order.
 */
package com.bugtags.library.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.base.BaseFragment2;
import com.bugtags.library.base.FragmentParams;
import com.bugtags.library.biz.Bootstrap;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueDraft;
import com.bugtags.library.issue.TagData;
import com.bugtags.library.issue.pipeline.ImageUploadJob;
import com.bugtags.library.issue.pipeline.IssueJob;
import com.bugtags.library.issue.relay.IssueReporter;
import com.bugtags.library.ui.tag.TagCloudView;
import com.bugtags.library.ui.tag.TagView;
import com.bugtags.library.utils.BackPressHandler;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.PreferenceUtils;
import com.bugtags.library.vender.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment2 implements IssueJob.JobCallback, TagCloudView.TagCloudListener,
        BackPressHandler {

    private ImageView capturedImage;
    TagCloudView tagCloudView;
    private ImageView pinImage;
    /**
     * Null until saveTags succeeds. onRelayEvent uses null to tell that the user has not yet
     * confirmed when the issue finishes building.
     */
    private ArrayList tags;
    /**
     * Non-null while the discard dialog is showing, which blocks a second dialog.
     * ReportCancelListener resets it.
     */
    AlertDialog discardDialog;
    String filePath;
    private BroadcastReceiver receiver;
    /**
     * The tag chosen in onTagSelected. An action-200 editor result updates this tag.
     */
    TagView selectedTag;
    /**
     * Obtained on the first added tag and indexed by priority. It is recycled in onDestroy.
     */
    private TypedArray priorityIcons;
    /**
     * The canvas point saved by onCanvasTapped. The next action-100 editor result uses it as the
     * new tag's position.
     */
    private Point tagPosition = new Point();
    private IssueDraft issueDraft;
    /**
     * Set by onRelayEvent. Null means the issue is still being built.
     */
    private Issue issue;
    /**
     * The upload job started in onRelayEvent. It is marked skipped if the fragment is destroyed
     * first.
     */
    private ImageUploadJob sendPipeline;
    private int orientation;

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_report;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle state) {
        // A missing "ori" defaults to portrait. With no arguments at all, orientation stays 0,
        // matches neither case below, and the requested orientation is left unchanged.
        if (arguments != null) {
            filePath = arguments.getString("file_path");
            orientation = arguments.getInt("ori", Configuration.ORIENTATION_PORTRAIT);
        }

        Logger.info("file path :", filePath);
        Logger.info("ori :", orientation);
        // Keeps the activity in the orientation the screenshot was taken in. The sensor variants
        // still allow a 180-degree flip.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }

        // Registered on the host activity so confirm or cancel broadcasts reach saveTags or the
        // discard prompt. It is unregistered in onDestroy on every path, including the null-file
        // path below.
        receiver = new ReportReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BugtagsState.getConfirmAction());
        filter.addAction(BugtagsState.getCancelAction());
        getHostActivity().registerReceiver(receiver, filter);

        capturedImage = (ImageView) container.findViewById(R.id.capturedImage);
        tagCloudView = (TagCloudView) container.findViewById(R.id.tagCloudView);
        pinImage = (ImageView) container.findViewById(R.id.pinImage);

        if (filePath != null) {
            capturedImage.setImageURI(Uri.fromFile(new File(filePath)));

            ObjectAnimator animator = ObjectAnimator.ofFloat(capturedImage, "alpha", new float[]{0.0f, 1.0f});
            animator.setDuration(500L).setInterpolator(new OvershootInterpolator());
            animator.start();

            issueDraft = new IssueDraft();
            issueDraft.setPath(filePath);

            Logger.debug("Try Load Members:", LocationTracker.getInstance().getMembers());
            // App info is fetched only when the member list exists but is empty. A null list does
            // not trigger a fetch.
            if (LocationTracker.getInstance().getMembers() != null
                    && LocationTracker.getInstance().getMembers().size() <= 0) {
                Logger.debug("In Load Members");
                Bootstrap.getInstance().fetchAppInfo();
            }

            // Starts building the issue in the background. onRelayEvent handles the result when
            // its source is IssueReporter.
            IssueReporter.getInstance().buildIssueAsync(1, this);

            tagCloudView.setTagManipulator(this);
            hideSystemUi();

            // The guide appears only on a fresh creation and only while the flag is unset. The
            // flag is committed before the guide opens, so it shows once per install.
            if (state == null && !PreferenceUtils
                    .getPreferences(getHostActivity())
                    .getBoolean("x-com.bugtags.library-guide_shown", false)) {

                PreferenceUtils.getEditor(getHostActivity())
                        .putBoolean("x-com.bugtags.library-guide_shown", true).commit();
                navigator.startFragment(GuideFragment.class, null, false, 0);
            }
        } else {
            // Without a screenshot nothing can be reported, so the fragment shows an error toast
            // and closes.
            Logger.error("file path null!");
            navigator.showToast(R.string.btg_global_error);
            navigator.finishFragment();
        }
    }

    final void onCloseRequested() {
        showDiscardDialog();
    }

    /**
     * At least one tag is required. Each tag's anchor point is copied into its TagData, and the
     * list goes onto the draft. If the issue is already built the report finishes now; otherwise a
     * progress indicator shows and onRelayEvent finishes it later.
     */
    final void saveTags() {
        List<TagView> views = tagCloudView.getTagViews();

        if (views.size() < 1) {
            navigator.showToast(R.string.btg_tag_num_min);
            return;
        }

        ArrayList<TagData> dataList = new ArrayList<>();

        for (TagView view : views) {
            Point anchorPos = view.getAnchorPos();

            TagData data = view.getData();
            // The anchor coordinates are widened to long for TagData.
            data.setX((long) anchorPos.x).setY((long) anchorPos.y);
            Logger.info(" tag: " + data);

            dataList.add(data);
        }

        tags = dataList;
        if (issueDraft != null) {
            issueDraft.setTags(tags);
        }

        if (issue != null) {
            finishReport();
        } else {
            showProgress(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    public void onFragmentHidden(FragmentParams params) {
        super.onFragmentHidden(params);
        onPaused();
    }

    /**
     * params[0] carries the built issue. If the user already saved tags, the report finishes at
     * once. Otherwise the screenshot upload starts now, so it runs while the user is still
     * tagging.
     */
    @Override
    public void onRelayEvent(Object source, Object... params) {
        if (source instanceof IssueReporter) {
            dismissProgress();
            issue = (Issue) params[0];
            issue.setDraft(issueDraft);
            if (tags != null) {
                if (issueDraft != null) {
                    issueDraft.setTags(tags);
                }
                finishReport();
            } else {
                sendPipeline = new ImageUploadJob(issue, issueDraft);
                sendPipeline.execute(this);
            }
        }
    }

    /**
     * Starts BugtagsService with start_type 3, hands the issue to IssueReporter for sending, and
     * closes the report activity.
     */
    private void finishReport() {
        Intent intent2 = new Intent(getHostActivity(), BugtagsService.class);
        intent2.putExtra("start_type", 3);
        getHostActivity().startService(intent2);
        IssueReporter.getInstance().sendIssue(issue);
        getHostActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (priorityIcons != null) {
            priorityIcons.recycle();
        }
        if (sendPipeline != null) {
            // Marks the upload job as skipped, so a job still running after the screen is gone can
            // see it should not continue.
            sendPipeline.setSkipped(true);
        }
        getHostActivity().unregisterReceiver(receiver);
    }

    /**
     * Applies a fixed system UI visibility value on API 19 and later. onFragmentResult reapplies
     * it whenever a child fragment returns.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getHostActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(5895);
        }
    }

    /**
     * Every returning child resumes the report and hides the pin. Only TagEditFragment results
     * with code 200 change tags. Action 100, the request code used by onCanvasTapped, adds a tag
     * at tagPosition. Action 200 edits selectedTag.
     */
    @Override
    public void onFragmentResult(FragmentParams params) {
        super.onFragmentResult(params);
        onResumed();
        hideSystemUi();
        pinImage.setVisibility(View.GONE);
        if (params != null && params.source instanceof TagEditFragment && params.code == 200) {
            Bundle b = params.bundle;

            if (params.action == 100) {
                int x = tagPosition.x;
                int y = tagPosition.y;
                if (priorityIcons == null) {
                    priorityIcons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
                }

                String des = b.getString("des");
                // Missing type or priority values default to 1. Type 1 picks the bug icon and any
                // other type picks the improvement icon.
                int type = b.getInt("type", 1);
                int priority = b.getInt("priority", 1);
                String assignee = b.getString("assignee");
                // Priority indexes the icon array directly; for example, priority 2 takes the
                // third entry. An entry with no resource yields -1.
                TagView addedTag = tagCloudView.addTag(x, y, des,
                        (type == 1 ? R.drawable.btg_icon_issue_type_bug :
                                R.drawable.btg_icon_issue_type_improve), priorityIcons.getResourceId(priority, -1));

                TagData data = addedTag.getData();
                data.setPriority(priority);
                data.setDescription(des);
                data.setType(type);
                data.setAssignee(assignee);

            } else if (params.action == 200) {
                String des = b.getString("des");
                int type = b.getInt("type", 1);
                int priority = b.getInt("priority", 1);
                String assignee = b.getString("assignee");
                // Nothing changes if no tag is currently selected.
                if (selectedTag != null) {
                    selectedTag.setIcons(type == 1 ? R.drawable.btg_icon_issue_type_bug :
                                    R.drawable.btg_icon_issue_type_improve,
                            priorityIcons.getResourceId(priority, -1));

                    selectedTag.setText(des);

                    TagData data = selectedTag.getData();
                    data.setDescription(des).setType(type).setPriority(priority).setAssignee(assignee);
                }

            }
        }

    }

    /**
     * Remembers the tag so a later edit result can update it, then opens an edit/delete/cancel
     * menu. onShown marks the overlay as showing.
     */
    @Override
    public void onTagSelected(final TagView view) {
        selectedTag = view;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getHostActivity(), R.style.BtgAlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.btg_tag_menu_info);
        builder.setMessage(view.getData().getDescription())
                .setPositiveButton(R.string.btg_tag_menu_edit, new EditTagClickListener(this))
                .setNeutralButton(R.string.btg_tag_menu_delete, new DeleteTagClickListener(this))
                .setNegativeButton(R.string.btg_global_cancel, new TagMenuCancelClickListener(this))
                .setOnCancelListener(new TagMenuCancelListener(this))
                .show()
                .setCanceledOnTouchOutside(true);
        onShown();
    }

    @Override
    public void onCanvasTapped(int x, int y) {
        // The limit is three tags: a fourth tap only shows a toast.
        if (tagCloudView.getTagViews().size() >= 3) {
            navigator.showToast(R.string.btg_tag_num_max);
        } else {
            tagPosition.x = x;
            tagPosition.y = y;
            int pinWidth = pinImage.getWidth();
            int pinHeight = pinImage.getHeight();
            // Centres the pin on the tap. For example, a tap at (200, 300) with a 40 by 60 pin
            // gives left 180 and top 270.
            int left = x - pinWidth / 2;
            int top = y - pinHeight / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pinImage.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            pinImage.setLayoutParams(layoutParams);
            pinImage.setVisibility(View.VISIBLE);
            navigator.startFragment(TagEditFragment.class, null, false, 100);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes through the discard prompt, which decides whether the report is
        // dropped.
        showDiscardDialog();
        return false;
    }

    private void showDiscardDialog() {
        // The guard keeps one dialog at a time. Its onShown is balanced by onHidden in
        // ReportCancelListener.
        if (discardDialog == null) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getHostActivity(), R.style.BtgAlertDialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
            builder.setMessage(R.string.btg_report_discard_alert)
                    .setPositiveButton(R.string.btg_global_confirm, new DiscardConfirmClickListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new DiscardCancelClickListener(this))
                    .setOnCancelListener(new ReportCancelListener(this));

            discardDialog = builder.show();
            discardDialog.setCanceledOnTouchOutside(true);
            onShown();
        }
    }

    @Override
    public void onJobSuccess(IssueJob job) {
        // Records the uploaded image's key on the draft attached to the issue.
        if (job instanceof ImageUploadJob) {
            ImageUploadJob imageJob = (ImageUploadJob) job;
            issueDraft.setImageKey(imageJob.getImageKey());
            Logger.debug("send succeed:", imageJob.getImageKey());
        }
    }

    @Override
    public void onJobFailure(IssueJob job) {
    }
}
