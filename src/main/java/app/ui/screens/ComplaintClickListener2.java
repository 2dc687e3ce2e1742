/*
 * Opens RaiseComplaintScreen on click with a bundle holding the complaint type string "19" and
 * isService true, started through MicroAtmSupportFragment's static activity with request code 100,
 * so the result returns to that activity.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintClickListener2 implements View.OnClickListener {
    public ComplaintClickListener2(MicroAtmSupportFragment microAtmSupportFragment) {
    }

    @Override
    public void onClick(View view) {
        String complaintType = String.valueOf(19);
        Intent intent = new Intent(MicroAtmSupportFragment.context, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType", complaintType);
        bundle.putBoolean("isService", true);
        intent.putExtras(bundle);
        MicroAtmSupportFragment.activity.startActivityForResult(intent, 100);
    }
}
