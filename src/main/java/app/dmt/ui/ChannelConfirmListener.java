/*
 * Handles the confirm button of a dialog raised from SenderNumberFragment: it closes the dialog
 * and opens SenderRegistrationFragment through the host's listener, passing the host's selected
 * channel and its trimmed mobile input as arguments.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

public final class ChannelConfirmListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Dismissed before the fragment swap so the dialog does not stay on screen over the
        // registration screen.
        this.dialog.dismiss();

        Fragment fragment = new SenderRegistrationFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Channel", this.host.channel);
        bundle.putString("MobileNo", this.host.mobileInput.getText().toString().trim());
        fragment.setArguments(bundle);

        //Replace Fragment
        this.host.listener.showFragment(fragment);
    }

    public ChannelConfirmListener(SenderNumberFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }
    public final SenderNumberFragment host;
    public final AlertDialog dialog;
}
