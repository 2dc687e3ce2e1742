/*
 * Click handler that opens an issue type sheet over the complaint screen, passing it the screen's
 * filtered complaint type list as the "dataList" argument.
 */
package app.bbps.callbacks;

import android.os.Bundle;
import android.view.View;

import app.bbps.ui.IssueTypeSheet;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class ComplaintDetailsClickListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintDetailsClickListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        screen.filterComplaintTypes();
        // A new sheet replaces the screen's stored reference on every click; arguments are set
        // before show so the sheet has them when it is created.
        screen.issueTypeAdapter = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", screen.filterComplaintTypes());
        screen.issueTypeAdapter.setArguments(bundle);
        screen.issueTypeAdapter.show(screen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }
}
