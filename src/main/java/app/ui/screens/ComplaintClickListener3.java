/*
 * Opens RaiseComplaintScreen for a result on click, passing complaintType "11" and isService true
 * in the extras.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintClickListener3 implements View.OnClickListener {
    /**
     * The fragment argument is unused; the click relies on ComplaintFragment's static
     * appContext and activity.
     */
    public ComplaintClickListener3(ComplaintFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        String serviceType = String.valueOf(11);
        Intent intent = new Intent(ComplaintFragment.appContext, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType", serviceType);
        bundle.putBoolean("isService", true);
        intent.putExtras(bundle);
        // The result is started from ComplaintFragment's static activity with request code 100, so
        // that activity receives it rather than the fragment passed to the constructor.
        ComplaintFragment.activity.startActivityForResult(intent, 100);
    }
}
