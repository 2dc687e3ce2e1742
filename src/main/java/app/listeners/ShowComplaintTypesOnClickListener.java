/*
 * Click handler that shows a fresh ComplaintTypeBottomSheet for the screen's complaint types. It
 * passes complaintTypeList as a Serializable argument under "complaint_type_list" and shows the
 * sheet through getSupportFragmentManager, keeping it in issueRequest. Nothing happens while the
 * list is null or empty.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.ui.screens.ComplaintTypeBottomSheet;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class ShowComplaintTypesOnClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ShowComplaintTypesOnClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        String TAG = RaiseComplaintScreen.TAG;
        if (screen.complaintTypeList != null && !screen.complaintTypeList.isEmpty()) {
            // A new sheet is built on each click, overwriting whatever issueRequest held before.
            screen.issueRequest = new ComplaintTypeBottomSheet();
            Bundle bundle = new Bundle();
            // The loop only writes each entry's email value to the log and does not change what is
            // passed to the sheet.
            for (int i = 0; i < screen.complaintTypeList.size(); i++) {
                String complaintType = screen.complaintTypeList.get(i).email;
                Log.e(TAG, "initView:getComplaintTypeName : " + complaintType);
            }
            bundle.putSerializable("complaint_type_list", screen.complaintTypeList);
            // The arguments must be set before show, because the sheet reads them once it is
            // created.
            screen.issueRequest.setArguments(bundle);
            screen.issueRequest.show(screen.getSupportFragmentManager(), TAG);
        }
    }
}
