/*
 * Has the same body as ComplaintTypeClickListener: when issueTypes is non-empty, a click opens a
 * ComplaintTypeSheet with that list under complaint_type_list. The sheet is stored in
 * issueTypeAdapter and shown with TAG as its fragment tag.
 */
package app.aeps.complaint.callback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.aeps.ui.ComplaintTypeSheet;
import app.model.NamedValue;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class ComplaintTypeSelectListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public ComplaintTypeSelectListener(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void onClick(View v) {
        RaiseComplaintActivity raiseComplaintActivity = this.activity;
        String tag = RaiseComplaintActivity.TAG;
        // A null or empty issueTypes list makes the click do nothing.
        if (raiseComplaintActivity.issueTypes == null || raiseComplaintActivity.issueTypes.isEmpty()) {
            return;
        }
        raiseComplaintActivity.issueTypeAdapter = new ComplaintTypeSheet();
        Bundle bundle = new Bundle();
        NamedValue namedValue = null;
        // The loop only logs each entry's value; the sheet receives the unchanged list.
        for (int i = 0; i < raiseComplaintActivity.issueTypes.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append("initView:getComplaintTypeName : ");
            namedValue = raiseComplaintActivity.issueTypes.get(i);
            sb.append(namedValue.value);
            Log.e(tag, sb.toString());
        }
        // putSerializable requires issueTypes to be a Serializable type.
        bundle.putSerializable("complaint_type_list", raiseComplaintActivity.issueTypes);
        raiseComplaintActivity.issueTypeAdapter.setArguments(bundle);
        raiseComplaintActivity.issueTypeAdapter.show(raiseComplaintActivity.getSupportFragmentManager(), tag);
    }
}
