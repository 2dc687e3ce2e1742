package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

/**
 * Opens the complaint screen with the AEPS-related values it expects. The owner argument is not
 * used; the context and activity come from SupportReportsFragment's static fields.
 */
public class ComplaintClickListener implements View.OnClickListener {

    public ComplaintClickListener(SupportReportsFragment owner){

    }

    @Override
    public void onClick(View view) {

        // Complaint type passed to the complaint screen
        String mPOSComplaintType = String.valueOf(19);
        Intent complaintIntent = new Intent(SupportReportsFragment.context, RaiseComplaintScreen.class);
        Bundle mPosTypeComplaintBundle = new Bundle();
        mPosTypeComplaintBundle.putString("complaintType", mPOSComplaintType);
        mPosTypeComplaintBundle.putBoolean("isService", true);
        complaintIntent.putExtras(mPosTypeComplaintBundle);
        // Request code 100 identifies this result when it comes back to the activity.
        SupportReportsFragment.activity.startActivityForResult(complaintIntent, 100);

    }
}
