/*
 * Opens a ComplaintTypeSheet on click and passes it the activity's issueTypes list under the
 * complaint_type_list key. The new sheet is stored in the activity's issueTypeAdapter field,
 * replacing any earlier one.
 */
package app.aeps.complaint.callback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.aeps.ui.ComplaintTypeSheet;
import app.model.NamedValue;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class ComplaintTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public ComplaintTypeClickListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        String tag = RaiseComplaintActivity.TAG;
        // If no issue types are loaded yet, the click does nothing, so an empty sheet is never
        // shown.
        if (raiseComplaintActivity.issueTypes == null || raiseComplaintActivity.issueTypes.isEmpty()) {
            return;
        }
        raiseComplaintActivity.issueTypeAdapter = new ComplaintTypeSheet();
        Bundle bundle = new Bundle();
        NamedValue namedValue = null;
        // This loop only logs each entry's value and changes nothing that is passed to the sheet.
        for (int i = 0; i < raiseComplaintActivity.issueTypes.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append("initView:getComplaintTypeName : ");
            namedValue = raiseComplaintActivity.issueTypes.get(i);
            sb.append(namedValue.value);
            Log.e(tag, sb.toString());
        }
        // putSerializable stores the list in the arguments bundle, so issueTypes must be a
        // Serializable type; TAG is reused as the fragment tag in show.
        bundle.putSerializable("complaint_type_list", raiseComplaintActivity.issueTypes);
        raiseComplaintActivity.issueTypeAdapter.setArguments(bundle);
        raiseComplaintActivity.issueTypeAdapter.show(raiseComplaintActivity.getSupportFragmentManager(), tag);
    }
}
