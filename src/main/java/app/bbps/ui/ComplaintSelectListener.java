/*
 * Copies the tapped issue type from IssueTypeSheet into RaiseComplaintScreen's static id and input
 * field, then closes the sheet.
 */
package app.bbps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import app.service.response.ItemClickSupport;

public final class ComplaintSelectListener implements ItemClickSupport.OnItemClickListener {
    public final IssueTypeSheet owner;

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // In this list, lastName holds the issue-type id and mobile holds its display name.
        String id = owner.issueTypes.get(position).lastName;
        String name = owner.issueTypes.get(position).mobile;
        RaiseComplaintScreen.complaintTypeId = id;
        RaiseComplaintScreen.issueTypeInput.setText(name);
        owner.dismiss();
    }

    public ComplaintSelectListener(IssueTypeSheet owner) {
        this.owner = owner;
    }
}
