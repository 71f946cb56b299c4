/*
 * Tag editor opened from the report screen for a tag's description, type, priority and assignee,
 * prefilled from a "tag" TagData argument when present. The type, priority and assignee widgets
 * report taps through onTagViewSelected, which keeps at most one widget selected. Picking a
 * priority or a member updates the matching widget and toggles its selection. Members come from
 * LocationTracker and are marked in place with an x-client-member-check flag that MemberAdapter
 * reads to draw check marks. Finishing sends the four values back to the opener as params with
 * code 200.
 */
package com.bugtags.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugtags.library.R;
import com.bugtags.library.base.BaseFragment2;
import com.bugtags.library.base.FragmentParams;
import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.issue.TagData;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.ui.HorizontalListView;
import com.bugtags.library.ui.report.TagAssigneeView;
import com.bugtags.library.ui.report.TagPriorityPickView;
import com.bugtags.library.ui.report.TagPriorityView;
import com.bugtags.library.ui.report.TagTypeView;
import com.bugtags.library.ui.report.TagWidget;
import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;

public class TagEditFragment extends BaseFragment2 implements TagPriorityPickView.TagPriorityListener,
        TagWidget.TagStateListener {

    private EditText descriptionText;
    private MemberAdapter memberAdapter;
    private TagTypeView typeView;
    private TagPriorityView priorityView;
    TagAssigneeView assigneeView;
    /**
     * The currently selected widget, or null when none is selected.
     */
    private TagWidget selectedView;
    /**
     * The member list from LocationTracker. Check flags are put directly on these member objects.
     */
    private JsonObject members;
    /**
     * Pixel sizes for member thumbnails: memberIconSize is for list rows and assigneeSize is for
     * the assignee row.
     */
    private int memberIconSize;
    private TagPriorityPickView priorityPickView;
    private int assigneeSize;
    private HorizontalListView assigneeListView;

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_tag_edit;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle state) {
        memberIconSize = getResources().getDimensionPixelSize(R.dimen.btg_report_member_icon_size);
        assigneeSize = getResources().getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        descriptionText = (EditText) container.findViewById(R.id.desText);

        assigneeListView = (HorizontalListView) container.findViewById(R.id.assigneeListView);

        typeView = (TagTypeView) container.findViewById(R.id.typeView);
        typeView.setStateListener(this);
        priorityPickView = (TagPriorityPickView) container.findViewById(R.id.priorityPickView);
        priorityPickView.setPriorityListener(this);
        priorityView = (TagPriorityView) container.findViewById(R.id.priorityView);
        priorityView.setStateListener(this);
        priorityView.setSlaveView(priorityPickView);

        assigneeView = (TagAssigneeView) container.findViewById(R.id.assigneeView);
        assigneeView.setLeftIcon(R.drawable.btg_icon_account).setRightIcon(R.drawable.btg_btn_arrow);
        assigneeView.setStateListener(this);
        assigneeView.setSlaveView(assigneeListView);

        container.findViewById(R.id.finishButton).setOnClickListener(new TagEditFinishListener(this));
        container.findViewById(R.id.cancelButton).setOnClickListener(new TagEditCancelListener(this));


        Logger.info("data:", arguments);

        // "-1" means no assignee came in. In that case each member's server-side "checked" flag
        // decides the preselection.
        String assignee = "-1";

        if (arguments != null) {
            TagData data = arguments.getParcelable("tag");
            if (data != null) {
                descriptionText.setText(data.getDescription());
                typeView.setType(data.getType());
                priorityView.setPriority(data.getPriority());
                priorityPickView.setPriority(data.getPriority());
                assigneeView.setAssignee(data.getAssignee());
                assignee = data.getAssignee();
            }
        }

        members = LocationTracker.getInstance().getMembers();

        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = members.getObjectAt(i);

                // With an assignee id given, only the member with that id is flagged and shown,
                // and every other member is cleared.
                if (!assignee.equals("-1")) {
                    if (member.getString("id").equals(assignee)) {
                        member.put("x-client-member-check", true);
                        showMember(member);
                    } else {
                        member.put("x-client-member-check", false);
                    }

                } else if (member.getBoolean("checked")) {
                    member.put("x-client-member-check", true);
                    showMember(member);
                } else {
                    member.put("x-client-member-check", false);
                }
            }

            memberAdapter = new MemberAdapter(members);
            assigneeListView.setAdapter(memberAdapter);

            assigneeListView.setOnClickListener(new AssigneeListClickListener(this));
            assigneeListView.setOnItemClickListener(memberAdapter);


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that the description field may have opened.
        InputMethodManager imm = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(descriptionText.getWindowToken(), 0);
    }

    final void onCancelClicked() {
        navigator.finishFragment();
    }

    final void onFinishClicked() {
        String des = descriptionText.getText().toString();
        // A blank or whitespace-only description sends nothing and leaves the editor open; for
        // example, "  " trims to length 0.
        if (!TextUtils.isEmpty(des) && des.trim().length() != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", typeView.getType());
            bundle.putInt("priority", priorityView.getPriority());
            bundle.putString("assignee", assigneeView.getAssignee());
            bundle.putString("des", des);
            // Code 200 is the value ReportFragment checks before applying the result.
            FragmentParams params = FragmentParams.create(this, null, bundle, stackIndex, false);
            params.code = 200;
            navigator.sendParams(params);
        }
    }

    /**
     * The previous widget is always deselected first. Tapping the selected widget again leaves
     * nothing selected. Choosing a different widget selects it and dismisses any popup, unless
     * that widget is typeView.
     */
    @Override
    public void onTagViewSelected(TagWidget view) {
        if (selectedView != null) {
            selectedView.deselect();
        }

        if (selectedView != view) {
            selectedView = view;
            selectedView.select();
            if (selectedView != typeView) {
                navigator.dismissPopup();
            }
        } else {
            selectedView = null;
        }
    }

    @Override
    public void onPrioritySelected(TagPriorityPickView pickView, int priority) {
        priorityView.setPriority(priority);
        // This passes through the toggle logic, so if priorityView was already selected, the call
        // deselects it.
        onTagViewSelected(priorityView);
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHidden();
    }

    private class ViewHolder {
        TextView nameText;
        CircleImageView avatarImage;
        ImageView checkedImage;
    }

    /**
     * Adapter over the member list that also handles row taps. A null list shows no rows.
     */
    class MemberAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private JsonObject members;

        @Override
        public Object getItem(int position) {
            return getMember(position);
        }

        public MemberAdapter(JsonObject members) {
            this.members = members;
        }

        @Override
        public int getCount() {
            return members == null ? 0 : members.size();
        }

        public JsonObject getMember(int pos) {
            return members == null ? null : members.getObjectAt(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JsonObject data = getMember(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(TagEditFragment.this.getHostActivity(), R.layout.btg_view_member, null);

                holder = new ViewHolder();
                holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.iconImage);
                holder.checkedImage = (ImageView) convertView.findViewById(R.id.checkedImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);

                convertView.setTag(holder);
            } else {
                // Reuses the holder stored on a recycled row, so findViewById runs only once per
                // inflated row.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(data.getString("nickname"));
            // INVISIBLE rather than GONE keeps the check mark's space, so rows stay the same width
            // whether checked or not.
            holder.checkedImage.setVisibility(data.getBoolean("x-client-member-check") ? View.VISIBLE : View.INVISIBLE);
            ImageLoader2.load(holder.avatarImage, AppConfig.buildSquareThumbnailUrl(data.getString("avatar"), memberIconSize));

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            JsonObject member = getMember(position);
            selectMember(member);
        }
    }


    /**
     * Sets the check flag to true only for members whose id matches and false for all others, then
     * refreshes the list. The assignee widget's selection is toggled, and the chosen member is
     * shown in the assignee row.
     */
    private void selectMember(JsonObject member) {
        int i = 0;
        while (i < members.size()) {
            JsonObject item = members.getObjectAt(i);
            item.put("x-client-member-check", item.getString("id").equals(member.getString("id")));
            i++;
        }
        memberAdapter.notifyDataSetChanged();
        onTagViewSelected(assigneeView);
        showMember(member);
    }


    /**
     * Loads the avatar at assigneeSize and sets the name and id. The id is what onFinishClicked
     * returns as the assignee.
     */
    private void showMember(JsonObject member) {
        ImageLoader2.load(assigneeView.getLeftImage(), AppConfig.buildSquareThumbnailUrl(member.getString("avatar"), assigneeSize));
        assigneeView.setName(member.getString("nickname"));
        assigneeView.setAssignee(member.getString("id"));
    }
}
