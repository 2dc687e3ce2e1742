/*
 * On click, starts RaiseComplaintScreen for a service complaint.
 */
package app.bbps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public class RaiseComplaintClickListener implements View.OnClickListener {
    /**
     * The fragment argument is not stored; onClick uses the static AepsSupportFragment.context and
     * activity instead.
     */
    public RaiseComplaintClickListener(final AepsSupportFragment fragment) {
    }

    @Override
    public void onClick(final View view) {
        // Sends complaintType as the string "6" with isService set to true. The activity starts
        // for result with request code 100, so the result returns to that activity's
        // onActivityResult with 100.
        final String complaintType = String.valueOf(6);
        final Intent intent = new Intent(AepsSupportFragment.context, RaiseComplaintScreen.class);
        final Bundle bundle = new Bundle();
        bundle.putString("complaintType", complaintType);
        bundle.putBoolean("isService", true);
        intent.putExtras(bundle);
        AepsSupportFragment.activity.startActivityForResult(intent, 100);
    }
}
