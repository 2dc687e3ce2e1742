/*
 * Runs after verification: shows the progress text and bar on the sender screen, then starts the
 * transfer with the verified flag from its bank details.
 */
package app.dmt.ui;

import android.view.View;

import app.dmt.callback.FragmentCallback;

public class PendingStatusCallback implements FragmentCallback
{
    final public SenderFragment screen;

    public PendingStatusCallback(SenderFragment senderFragment) {
        this.screen = senderFragment;
    }

    @Override
    public void onVerified() {
        this.screen.progressText.setText("We're almost there sit back & relax, let us do all the hard work ...");
        this.screen.progressText.setVisibility(View.VISIBLE);
        this.screen.progressBar.setVisibility(View.VISIBLE);
        SenderFragment.submitTransfer(this.screen, this.screen.bankDetails.verified);
    }
}
