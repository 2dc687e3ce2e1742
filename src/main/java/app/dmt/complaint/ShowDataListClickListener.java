/*
 * On click, builds a new IssueTypeSheet, stores it on the screen, and shows it with the list from
 * filterAddresses as its "dataList" argument under the screen's tag.
 */
package app.dmt.complaint;

import android.os.Bundle;
import android.view.View;

import app.dmt.ui.IssueTypeSheet;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public final class ShowDataListClickListener
implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ShowDataListClickListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        // The result of this call is discarded; the list that is bundled comes from the second
        // call below.
        raiseComplaintScreen.filterAddresses();
        raiseComplaintScreen.issueTypeSheet = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", raiseComplaintScreen.filterAddresses());
        raiseComplaintScreen.issueTypeSheet.setArguments(bundle);
        raiseComplaintScreen.issueTypeSheet.show(raiseComplaintScreen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }
}
