/*
 * Handles the reply to a sender lookup for SenderNumberFragment. On success it stores the parsed
 * sender name and the typed mobile number in senderDetails. It then either opens
 * SenderDashboardFragment through the host listener with the current channel and number, or, when
 * the channel balance is reported exhausted, offers to switch to the next channel or reports that
 * none remains. Every outcome first hides the progress bar and re-enables the Next button.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model2.ParcelableItem;
import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class SenderNumberCallback implements ResponseCallback {
    public final SenderNumberFragment fragment;

    public SenderNumberCallback(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("SenderNumberFragment", "onSuccess: " + response);
            // The button is reset before parsing, so it is usable again even when parsing throws
            // and the catch below only prints the trace.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.submitButton.setText("Next");
            fragment.submitButton.setEnabled(true);

            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    boolean isChannelExhausted =
                            ServiceResponseParser.isChannelExhausted(response);
                    String nextChannel =
                            ServiceResponseParser.getNextChannelIfPresent(response);

                    // senderDetails is filled before the exhaustion check, so both the dashboard
                    // path and the switch-channel dialog see the sender's name and trimmed mobile
                    // number.
                    fragment.senderDetails =
                            ServiceResponseParser.parsePersonName(response);
                    fragment.senderDetails.mobileNumber =
                            fragment.mobileInput.getText().toString().trim();

                    if (isChannelExhausted) {
                        if (nextChannel == null) {
                            AppUtils.showStatusDialog(
                                    fragment.context,
                                    "Error",
                                    "All available balance is exhausted",
                                    0);
                        } else {
                            // A new ParcelableItem carrying only the next channel's label replaces
                            // fragment.channel before the dialog opens, so fragment.channel
                            // already names the switched channel while the dialog is shown.
                            fragment.channel = new ParcelableItem();
                            fragment.channel.label = nextChannel;
                            SenderNumberFragment.showRegisterSenderDialog(
                                    fragment,
                                    fragment.context,
                                    "Sender available " +
                                            "balance exhausted, " +
                                            "would you like " +
                                            "to switch to new channel?",
                                    "");
                        }
                    } else {
                        Fragment dashboardFragment = new SenderDashboardFragment();
                        Bundle bundle = new Bundle();
                        // The channel passed on is the fragment's current channel object as it
                        // stands, together with the number re-read and trimmed from the input.
                        bundle.putParcelable("Channel", fragment.channel);
                        bundle.putString("MobileNo",
                                fragment.mobileInput.getText().toString().trim());
                        dashboardFragment.setArguments(bundle);
                        fragment.listener.showFragment(dashboardFragment);
                    }
                } else {
                    String errorMessage =
                            ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null)
                        AppUtils.showStatusDialog(
                                fragment.context,
                                "Error",
                                errorMessage,
                                0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setText("Next");
        fragment.submitButton.setEnabled(true);
        // Unlike RegistrationCallback, an error here only shows a dialog and leaves the activity
        // open.
        if (error != null)
            AppUtils.showStatusDialog(
                    fragment.context,
                    "Error",
                    error,
                    0);
    }
}
