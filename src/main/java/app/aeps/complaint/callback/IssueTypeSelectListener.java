/*
 * Has the same body as IssueTypeClickListener: a click opens an IssueTypeBottomSheet holding the
 * filtered complaint types under issue_type_list. The sheet is stored in complaintTypeAdapter and
 * shown with TAG as its fragment tag.
 */
package app.aeps.complaint.callback;

import android.os.Bundle;
import android.view.View;

import app.aeps.ui.IssueTypeBottomSheet;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class IssueTypeSelectListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public IssueTypeSelectListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        raiseComplaintActivity.getFilteredComplaintTypes();
        raiseComplaintActivity.complaintTypeAdapter = new IssueTypeBottomSheet();
        Bundle bundle = new Bundle();
        // The list is taken from this second call to getFilteredComplaintTypes, and
        // putSerializable requires its type to be Serializable.
        bundle.putSerializable("issue_type_list", raiseComplaintActivity.getFilteredComplaintTypes());
        raiseComplaintActivity.complaintTypeAdapter.setArguments(bundle);
        raiseComplaintActivity.complaintTypeAdapter.show(raiseComplaintActivity.getSupportFragmentManager(), RaiseComplaintActivity.TAG);
    }
}
