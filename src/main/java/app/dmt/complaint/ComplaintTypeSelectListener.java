/*
 * Opens the complaint type bottom sheet from the screen's service results. A null or empty list
 * makes the click a no-op. Otherwise a new ComplaintTypeSheet is stored on the screen, each
 * entry's text is logged, and the list is passed under "dataList" before the sheet is shown with
 * the screen's tag.
 */
package app.dmt.complaint;

import android.os.Bundle;
import android.view.View;

import app.model2.ServiceResult;
import app.dmt.ui.ComplaintTypeSheet;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.ArrayList;

public final class ComplaintTypeSelectListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeSelectListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        String tag = RaiseComplaintScreen.TAG;
        ArrayList<ServiceResult> serviceResults = raiseComplaintScreen.serviceResults;
        // The guard keeps the sheet from opening before the service results exist.
        if (serviceResults != null && !serviceResults.isEmpty()) {
            // The new sheet replaces whatever sheet the screen held, so later code that reads the
            // field sees this one.
            raiseComplaintScreen.complaintTypeSheet = new ComplaintTypeSheet();
            Bundle bundle = new Bundle();
            int index = 0;
            while (index < raiseComplaintScreen.serviceResults.size()) {
                // logs the entry and returns the next index
                index = AppUtils.logStep(AppUtils.newBuilder("initView:getComplaintTypeName : "),
                        raiseComplaintScreen.serviceResults.get(index).text, tag, index, 1);
            }
            // The bundle carries the screen's own list under "dataList"; no copy is made here.
            bundle.putSerializable("dataList", raiseComplaintScreen.serviceResults);
            raiseComplaintScreen.complaintTypeSheet.setArguments(bundle);
            raiseComplaintScreen.complaintTypeSheet.show(raiseComplaintScreen.getSupportFragmentManager(), tag);
        }
    }
}
