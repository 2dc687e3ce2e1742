/*
 * Opens the issue-type picker for the complaint screen on a click. The handler creates a new
 * IssueTypeSheet, stores it on the screen, and hands it the filtered issue types under the key
 * issue_type_list. It then shows the sheet with the screen's fragment manager and tag.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.ui.screens.IssueTypeSheet;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintIssueTypeListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen activity = screen;
        activity.filterIssueTypes();
        // The stored sheet is replaced on every click, so the screen holds only the most recent
        // picker.
        activity.complaintRequest = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("issue_type_list", screen.filterIssueTypes());
        activity.complaintRequest.setArguments(bundle);
        activity.complaintRequest.show(screen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }

    public RaiseComplaintIssueTypeListener(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
