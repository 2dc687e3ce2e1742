/*
 * Handles the reply to the sender registration POST sent by SubmitClickListener, and hides the
 * progress bar and restores the submit button in both outcomes. A successful reply is routed by
 * its registration status: an unregistered sender gets a status dialog, a registered one moves on
 * to SenderDashboardFragment, and a pending OTP opens the fragment's OTP dialog. A failed reply or
 * a transport error shows an error dialog when there is a message.
 */
package app.dmt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class RegistrationCheckCallback implements ResponseCallback {
    public final SenderRegistrationFragment fragment;

    public RegistrationCheckCallback(SenderRegistrationFragment owner) {

        fragment = owner;
    }

    @Override  // app.service.response2.ResponseCallback
    /* 根据发送方注册状态处理接口返回的成功结果。 */
    public void onSuccess(String response) {
        try {
            // The button is reset before parsing, so it is usable again even if parsing throws and
            // the catch below only prints the trace.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.submitButton.setText("Submit");
            fragment.submitButton.setEnabled(true);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    String status = ServiceResponseParser.getRegistrationStatus(response);
                    String message = ServiceResponseParser.getMessage(response);
                    boolean otpRequired = ServiceResponseParser.isOtpRequired(response);
                    if (status != null) {
                        // Statuses are matched without regard to case; any other status, or a null
                        // one, leaves the screen unchanged.
                        if (status.compareToIgnoreCase("NOTREGISTERED") == 0) {
                            // The status text itself is the dialog title and the server message is
                            // the body.
                            AppUtils.showStatusDialog(fragment.context, status, message, 0);
                        } else {
                            if (status.compareToIgnoreCase("REGISTERED") == 0) {
                                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();

                                // Builds the same arguments as RegistrationSuccessListener: the
                                // channel, the trimmed mobile number and IsNewSender set to true.
                                Fragment dmtBeneficiaryRegistrationFragment = new SenderDashboardFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("Channel", fragment.channel);
                                bundle.putString("MobileNo", fragment.mobileEdit.getText().toString().trim());
                                bundle.putBoolean("IsNewSender", true);
                                dmtBeneficiaryRegistrationFragment.setArguments(bundle);
                                fragment.listener.showFragment(dmtBeneficiaryRegistrationFragment);
                            } else if (status.compareToIgnoreCase("OTPPENDING") == 0 && otpRequired) {
                                SenderRegistrationFragment.showOtpDialog(fragment);
                            }
                        }
                    }
                } else {
                    // A reply that parses as unsuccessful shows a dialog only when an error
                    // message can be extracted; otherwise nothing is shown.
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(fragment.context, "Error", errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override  // app.service.response2.ResponseCallback
    /* 处理接口返回的失败反馈。 */
    public void onError(String errorMessage) {
        // Restores the same button state as onSuccess, so the user can submit again after a
        // transport failure.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setText("Submit");
        fragment.submitButton.setEnabled(true);
        if (errorMessage != null) {
            AppUtils.showStatusDialog(fragment.context, "Error", errorMessage, 0);
        }
    }
}
