/*
 * Click handler that shows a new complaint type sheet listing the complaint screen's issue types,
 * and ignores the click while that list is null or empty.
 */
package app.bbps.callbacks;

import android.os.Bundle;
import android.view.View;

import app.bbps.model.ValidationResult;
import app.bbps.ui.ComplaintTypeSheet;

import app.util2.AppUtils;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import java.util.ArrayList;

public final class ComplaintTypePickerListener implements View.OnClickListener
{
    public final RaiseComplaintScreen screen;

    public ComplaintTypePickerListener(RaiseComplaintScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RaiseComplaintScreen screen = this.screen;
        String tag = RaiseComplaintScreen.TAG;
        ArrayList<ValidationResult> complaintTypes = screen.issueTypes;
        if (complaintTypes != null && !complaintTypes.isEmpty()) {
            screen.complaintTypeAdapter = new ComplaintTypeSheet();
            Bundle bundle = new Bundle();
            // logs every complaint type name before the list is handed over
            for (int index = 0; index < screen.issueTypes.size(); index = AppUtils.appendLogAndAdvance(AppUtils.builder("initView:getComplaintTypeName : "),
                    screen.issueTypes.get(index).detail, tag, index, 1)) {}
            // The preceding loop does all its work in the update expression; the value returned
            // there becomes the next index, so the loop stops only when that call returns an index
            // at or past the list size. The bundle then gets the same list object, unfiltered.
            bundle.putSerializable("dataList", screen.issueTypes);
            screen.complaintTypeAdapter.setArguments(bundle);
            screen.complaintTypeAdapter.show(screen.getSupportFragmentManager(), tag);
        }
    }
}
