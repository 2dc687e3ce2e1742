/*
 * Opens the issue type bottom sheet on click. It creates a new IssueTypeSheet, stores it on the
 * screen, passes the list returned by filterAddresses under "dataList", and shows the sheet with
 * the screen's tag.
 */
package app.dmt.complaint;

import android.os.Bundle;
import android.view.View;

import app.dmt.ui.IssueTypeSheet;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public final class ShowDataListClickHandler implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ShowDataListClickHandler(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        // filterAddresses runs here and again when the bundle is filled; only the second call's
        // result reaches the sheet.
        raiseComplaintScreen.filterAddresses();
        // Each click replaces the screen's issueTypeSheet field with a new sheet.
        raiseComplaintScreen.issueTypeSheet = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", raiseComplaintScreen.filterAddresses());
        raiseComplaintScreen.issueTypeSheet.setArguments(bundle);
        raiseComplaintScreen.issueTypeSheet.show(raiseComplaintScreen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }
}
