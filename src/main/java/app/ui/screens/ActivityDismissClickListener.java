/*
 * Closes the given dialog and then finishes the activity hosting the OTP fragment, so one button
 * click both removes the dialog and leaves the screen.
 */
package app.ui.screens;

import android.view.View;

public final class ActivityDismissClickListener implements View.OnClickListener {

    public final OtpVerifyFragment host;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ActivityDismissClickListener(OtpVerifyFragment host, androidx.appcompat.app.AlertDialog dialog) {

        this.host       = host;
        this.dialog     = dialog;

    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        host.getActivity().finish();

    }
}
