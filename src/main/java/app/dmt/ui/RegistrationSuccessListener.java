/*
 * Receives the OTP result set up in SenderRegistrationFragment.showOtpDialog; once verified, it
 * confirms with a toast and opens SenderDashboardFragment for the new sender.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dmt.callback.FragmentCallback;

public class RegistrationSuccessListener implements FragmentCallback {
    public final SenderRegistrationFragment fragment;

    public RegistrationSuccessListener(SenderRegistrationFragment owner) {

        this.fragment = owner;
    }

    @Override
    public void onVerified() {
        Toast.makeText(this.fragment.context, "Sender registered successfully", Toast.LENGTH_LONG).show();

        // The arguments match the REGISTERED branch of RegistrationCheckCallback; the mobile
        // number is read again from the field at this moment and trimmed.
        Fragment dmtBeneficiaryRegistrationFragment = new SenderDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Channel", this.fragment.channel);
        bundle.putString("MobileNo", this.fragment.mobileEdit.getText().toString().trim());
        bundle.putBoolean("IsNewSender", true);
        dmtBeneficiaryRegistrationFragment.setArguments(bundle);
        this.fragment.listener.showFragment(dmtBeneficiaryRegistrationFragment);
    }
}
