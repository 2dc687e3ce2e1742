/*
 * Starts RaiseComplaintActivity for a result with request code 100, passing complaintType "7" and
 * isService true as extras. It uses the static activity and appContext of AepsSupportFragment, so
 * both must be set before a click; the constructor argument is not kept.
 */
package app.aeps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public class RaiseComplaintClickListener implements View.OnClickListener {

    public RaiseComplaintClickListener(AepsSupportFragment aepsSupportFragment) {
    }

    @Override
    public void onClick(View view) {
        final String mServiceId = String.valueOf(7);

        Intent intent = new Intent(AepsSupportFragment.appContext, RaiseComplaintActivity.class);
        Bundle complaintData = new Bundle();
        complaintData.putString("complaintType", mServiceId);
        complaintData.putBoolean("isService", true);
        intent.putExtras(complaintData);
        AepsSupportFragment.activity.startActivityForResult(intent, 100);

    }
}
