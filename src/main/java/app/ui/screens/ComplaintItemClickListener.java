/*
 * When a row of an IssueTypeSheet is tapped, stores that row's issueId in
 * RaiseComplaintScreen.selectedIssueId, shows its issueName in issueTypeEdit and dismisses the
 * sheet.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class ComplaintItemClickListener implements RecyclerHelper.OnItemClickListener {
    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        // position must index issueTypes in the same order the adapter shows its rows.
        String id = owner.issueTypes.get(position).issueId;
        String issueName = owner.issueTypes.get(position).issueName;
        RaiseComplaintScreen.selectedIssueId = id;
        RaiseComplaintScreen.issueTypeEdit.setText(issueName);
        owner.dismiss();

    }

    public ComplaintItemClickListener(IssueTypeSheet owner) {
        super();
        this.owner = owner;

    }

    public final IssueTypeSheet owner;
}
