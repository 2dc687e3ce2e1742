/*
 * Click handler for the dashboard's add button that opens DmtBeneficiaryRegistrationFragment with
 * the channel, mobile number and available balance. The arguments match what DashboardCallback
 * builds for a new sender, and the balance is read at click time, so it is whatever the last
 * balance reply stored.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class OpenTransferClickListener implements View.OnClickListener {

    public final SenderDashboardFragment dashboard;

    public OpenTransferClickListener(SenderDashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        Fragment transferFragment = new DmtBeneficiaryRegistrationFragment();
        Bundle mArgs = new Bundle();
        mArgs.putParcelable("Channel", dashboard.channel);
        mArgs.putString("MobileNo", dashboard.mobileNo);
        mArgs.putDouble("AvailBalance", dashboard.availableBalance);
        transferFragment.setArguments(mArgs);
        dashboard.listener.showFragment(transferFragment);
    }
}
