/*
 * Click handler that opens a fresh complaint type sheet over the complaint screen with the
 * screen's issue type list as its "dataList" argument.
 */
package app.bbps.callbacks;

import android.os.Bundle;
import android.view.View;

import app.bbps.model.ValidationResult;
import app.bbps.ui.ComplaintTypeSheet;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import java.util.ArrayList;

public final class ComplaintTypePickerAltListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintTypePickerAltListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        String tag = RaiseComplaintScreen.TAG;
        ArrayList<ValidationResult> complaintTypes = screen.issueTypes;
        // A null or empty list opens no sheet, so the click does nothing.
        if (complaintTypes != null && !complaintTypes.isEmpty()) {
            screen.complaintTypeAdapter = new ComplaintTypeSheet();
            Bundle bundle = new Bundle();
            // logs every complaint type name before the list is handed over
            for (int index = 0; index < screen.issueTypes.size(); index = AppUtils.appendLogAndAdvance(AppUtils.builder("initView:getComplaintTypeName : "),
                    screen.issueTypes.get(index).detail, tag, index, 1)) {}
            // The loop above has an empty body: each step runs in the update expression, whose
            // return value becomes the next index, so it ends only once that call returns an index
            // at or past the list size. The list is then passed whole and unfiltered.
            bundle.putSerializable("dataList", screen.issueTypes);
            screen.complaintTypeAdapter.setArguments(bundle);
            screen.complaintTypeAdapter.show(screen.getSupportFragmentManager(), tag);
        }
    }
}
