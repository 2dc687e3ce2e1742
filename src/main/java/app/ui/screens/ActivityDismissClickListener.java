package app.ui.screens;

import android.view.View;

public final class ActivityDismissClickListener implements View.OnClickListener {

    public final OtpVerifyFragment host;
    public final b.b.c.i_2 dialog;

    public ActivityDismissClickListener(OtpVerifyFragment host, b.b.c.i_2 dialog) {

        this.host       = host;
        this.dialog     = dialog;

    }

    @Override
    public final void onClick(View v) {

        // Dismisses the dialog, then finishes the host activity entirely.
        dialog.dismiss();
        host.getActivity().finish();

    }
}
