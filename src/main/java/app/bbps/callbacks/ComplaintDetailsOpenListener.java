/*
 * Click handler that builds a new issue type sheet, stores it on the complaint screen and shows it
 * with the filtered complaint types under the "dataList" key.
 */
package app.bbps.callbacks;

import android.os.Bundle;
import android.view.View;

import app.bbps.ui.IssueTypeSheet;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public final class ComplaintDetailsOpenListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintDetailsOpenListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        screen.filterComplaintTypes();
        screen.issueTypeAdapter = new IssueTypeSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", screen.filterComplaintTypes());
        // Arguments have to be attached before show is called; the screen's TAG is used as the
        // fragment tag.
        screen.issueTypeAdapter.setArguments(bundle);
        screen.issueTypeAdapter.show(screen.getSupportFragmentManager(), RaiseComplaintScreen.TAG);
    }
}
