/*
 * Handles the sender-balance reply that SenderDashboardFragment requests once its view is created.
 * On success it stores the available limit and fills the greeting and limit texts. It then either
 * opens DmtBeneficiaryRegistrationFragment for a new sender or calls fetchBeneficiaries, whose
 * reply goes to BeneficiaryListCallback2. Failed statuses and network errors become a status
 * dialog.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class DashboardCallback implements ResponseCallback {

    public final SenderDashboardFragment dashboard;

    public DashboardCallback(SenderDashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e(dashboard.tag,"onSuccess: " + response);

            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // availableBalance is stored before either branch below, since the
                    // registration arguments and the beneficiary adapter both read it.
                    dashboard.availableBalance = ServiceResponseParser.getAvailableLimit(response);

                    ServiceResponseParser.isChannelExhausted(response);
                    dashboard.greetingText.setText("Hello, " + ServiceResponseParser.getFullName(response));
                    // Double.toString prints the raw value, e.g. a limit of 25000 shows as
                    // 25000.0.
                    dashboard.limitText.setText(Double.toString(dashboard.availableBalance));

                    // isNewSender comes from the IsNewSender argument read in onCreate.
                    if (dashboard.isNewSender) {
                        Fragment transferFragment = new DmtBeneficiaryRegistrationFragment();
                        Bundle mArgs = new Bundle();
                        mArgs.putParcelable("Channel", dashboard.channel);
                        mArgs.putString("MobileNo", dashboard.mobileNo);
                        mArgs.putDouble("AvailBalance", dashboard.availableBalance);
                        transferFragment.setArguments(mArgs);
                        // These arguments match the ones OpenTransferClickListener builds for the
                        // add button.
                        dashboard.listener.showFragment(transferFragment);
                    } else {
                        // Fetch Beneficiaries
                        SenderDashboardFragment.fetchBeneficiaries(dashboard);
                    }

                } else {
                    String statusDesc = ServiceResponseParser.getErrorMessage(response);
                    // A null description shows no dialog.
                    if (statusDesc != null) {
                        AppUtils.showStatusDialog(dashboard.context, "Error", statusDesc, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the dashboard keeps its current views.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (error != null) {
            AppUtils.showStatusDialog(dashboard.context, "Error", error, 0);
        }
    }
}
