/*
 * Re-enables the submit button; SubmitClickListener posts it with a 400 ms delay after disabling
 * the button on click.
 */
package app.aeps.complaint.callback;

import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class EnableSubmitRunnable implements Runnable {
    public final RaiseComplaintActivity activity;

    public EnableSubmitRunnable(RaiseComplaintActivity raiseComplaintActivity) {
        this.activity = raiseComplaintActivity;
    }

    @Override
    public final void run() {
        this.activity.submitButton.setEnabled(true);
    }
}
