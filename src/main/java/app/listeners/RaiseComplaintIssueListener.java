/*
 * Opens the issue-type picker for the complaint screen when its view is tapped. A new
 * IssueTypeSheet is stored on the screen, given the filtered issue types under the key
 * issue_type_list, and shown through the screen's fragment manager with the screen's tag.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.ui.screens.IssueTypeSheet;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintIssueListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;
    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen activity = screen;
        activity.filterIssueTypes();
        // Each tap replaces the sheet stored on the screen with a new instance.
        activity.complaintRequest = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("issue_type_list", screen.filterIssueTypes());
        activity.complaintRequest.setArguments(bundle);
        activity.complaintRequest.show(screen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }

    public RaiseComplaintIssueListener(RaiseComplaintScreen screen) {
this.screen = screen;
}
}
