/*
 * Opens the complaint type bottom sheet with the screen's loaded service results. When that list
 * is null or empty, the click does nothing. Otherwise a new sheet is stored on the screen, each
 * entry's text is logged, and the whole list goes in as the serializable "dataList" argument
 * before the sheet is shown under the screen's tag.
 */
package app.dmt.complaint;

import android.os.Bundle;
import android.view.View;

import app.model2.ServiceResult;
import app.dmt.ui.ComplaintTypeSheet;

import app.util2.AppUtils;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import java.util.ArrayList;

public final class ComplaintTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeClickListener(RaiseComplaintScreen raiseComplaintScreen) {
        this.screen = raiseComplaintScreen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen raiseComplaintScreen = this.screen;
        String tag = RaiseComplaintScreen.TAG;
        ArrayList<ServiceResult> serviceResults = raiseComplaintScreen.serviceResults;
        // The null and empty guard stops a sheet from opening before any service results have
        // loaded.
        if (serviceResults != null && !serviceResults.isEmpty()) {
            // Each click creates a new sheet and overwrites the screen's field, so that field
            // always holds the sheet shown last.
            raiseComplaintScreen.complaintTypeSheet = new ComplaintTypeSheet();
            Bundle bundle = new Bundle();
            int index = 0;
            while (index < raiseComplaintScreen.serviceResults.size()) {
                // logs the entry and returns the next index
                index = AppUtils.logStep(AppUtils.newBuilder("initView:getComplaintTypeName : "),
                        raiseComplaintScreen.serviceResults.get(index).text, tag, index, 1);
            }
            // The same list object the screen holds is placed in the bundle under "dataList".
            bundle.putSerializable("dataList", raiseComplaintScreen.serviceResults);
            raiseComplaintScreen.complaintTypeSheet.setArguments(bundle);
            raiseComplaintScreen.complaintTypeSheet.show(raiseComplaintScreen.getSupportFragmentManager(), tag);
        }
    }
}
