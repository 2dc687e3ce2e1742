/*
 * Opens an IssueTypeBottomSheet on click with the activity's filtered complaint types under the
 * issue_type_list key, and stores the sheet in complaintTypeAdapter. No check is made on the list
 * before the sheet is shown.
 */
package app.aeps.complaint.callback;

import android.os.Bundle;
import android.view.View;

import app.aeps.ui.IssueTypeBottomSheet;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class IssueTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public IssueTypeClickListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        raiseComplaintActivity.getFilteredComplaintTypes();
        raiseComplaintActivity.complaintTypeAdapter = new IssueTypeBottomSheet();
        Bundle bundle = new Bundle();
        // getFilteredComplaintTypes is called a second time here, and this second result is the
        // one given to the sheet.
        bundle.putSerializable("issue_type_list", raiseComplaintActivity.getFilteredComplaintTypes());
        raiseComplaintActivity.complaintTypeAdapter.setArguments(bundle);
        raiseComplaintActivity.complaintTypeAdapter.show(raiseComplaintActivity.getSupportFragmentManager(), RaiseComplaintActivity.TAG);
    }
}
