/*
 * Opens RaiseComplaintScreen on click, with complaint type "17" and isService true in its extras.
 * The screen is started through the static AepsSupportFragment.activity with request code 100, so
 * the result returns to that activity's onActivityResult.
 */
package app.dmt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class RaiseComplaintClickListener implements View.OnClickListener {
    public RaiseComplaintClickListener(AepsSupportFragment fragment){

    }
    @Override
    public void onClick(View view) {
        String complaintType = String.valueOf(17);
        Intent intent = new Intent(AepsSupportFragment.appContext, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType", complaintType);
        bundle.putBoolean("isService", true);
        intent.putExtras(bundle);
        AepsSupportFragment.activity.startActivityForResult(intent, 100);
    }
}
