/*
 * Turns a click on an issue-type row into a selection on RaiseComplaintActivity: the id goes into
 * its static selectedComplaintType, the name into its issue edit field, and then the sheet closes.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;
import app.model.IssueType;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class IssueTypeClickListener implements ItemClickSupport.OnItemClickListener {
    public final IssueTypeBottomSheet owner;

    public IssueTypeClickListener(IssueTypeBottomSheet owner) {
        this.owner = owner;
    }

    /**
     * Puts the chosen issue type id and label into RaiseComplaintActivity, then dismisses the
     * sheet.
     */
    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        IssueTypeBottomSheet owner = this.owner;
        // The row is read before dismiss because the sheet empties issueTypes in onDismiss.
        IssueType issueType = owner.issueTypes.get(position);
        String id = issueType.issueTypeId;
        String name = issueType.issueTypeName;
        RaiseComplaintActivity.selectedComplaintType = id;
        RaiseComplaintActivity.issueTypeEdit.setText(name);
        owner.dismiss();
    }
}
