/*
 * Runs after a new sender is verified: it shows a success toast and opens SenderDashboardFragment
 * through the screen's listener. The dashboard's arguments are the screen's channel parcelable,
 * the trimmed mobile number and IsNewSender set to true.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dmt.callback.FragmentCallback;

public class RegisterSenderCallback implements FragmentCallback {
   public final SenderNumberFragment screen;

   public RegisterSenderCallback(SenderNumberFragment screen) {
      this.screen = screen;
   }

   @Override
   public void onVerified() {
      Toast.makeText(this.screen.context, "Sender registered successfully", Toast.LENGTH_LONG).show();
      Fragment fragment = new SenderDashboardFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("Channel", this.screen.channel);
      bundle.putString("MobileNo", this.screen.mobileInput.getText().toString().trim());
      bundle.putBoolean("IsNewSender", true);
      fragment.setArguments(bundle);
      this.screen.listener.showFragment(fragment);
   }
}
