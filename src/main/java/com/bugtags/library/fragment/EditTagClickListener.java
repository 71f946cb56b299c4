package com.bugtags.library.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Opens the tag editor on the selected tag.
 */
class EditTagClickListener implements DialogInterface.OnClickListener {
    final ReportFragment report;

    EditTagClickListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        report.onHidden();
        Bundle args = new Bundle();
        // selectedTag must be set here; its data goes to the editor under "tag".
        args.putParcelable("tag", report.selectedTag.getData());
        // Request code 200 comes back as params.action 200 in onFragmentResult.
        report.navigator.startFragment(TagEditFragment.class, args, false, 200);
    }
}
