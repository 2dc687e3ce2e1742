/*
 * Opens RaiseComplaintScreen for a service complaint from AepsSupportFragment and waits for its
 * result.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class RaiseComplaintClickListener implements View.OnClickListener {

    /**
     * The fragment argument is not kept; onClick uses AepsSupportFragment's static context and
     * activity instead.
     */
    public RaiseComplaintClickListener(AepsSupportFragment fragment){

    }

    @Override
    public void onClick(View v) {
        String complainAbout;
        complainAbout = String.valueOf(9);
        Intent intent = new Intent(AepsSupportFragment.context, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType",complainAbout);
        bundle.putBoolean("isService",true);
        intent.putExtras(bundle);
        // The screen is started through the static activity with request code 100, so that
        // activity's onActivityResult receives the outcome.
        AepsSupportFragment.activity.startActivityForResult(intent,100);
    }

}
