/*
 * Resets VerifyOtpSheet's verification controls when a reply arrives. On both success and error,
 * both progress indicators are hidden and both verify buttons read Verify again, whichever channel
 * sent the request. Only on success does showFirstButton choose whether the mobile or the email
 * resend row is hidden.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class RegistrationResponseCallback implements ResponseCallback {
    public final VerifyOtpSheet owner;
    /**
     * true hides the mobile resend layout and false hides the email one. The choice is applied
     * only in onSuccess.
     */
    public final boolean showFirstButton;

    public RegistrationResponseCallback(VerifyOtpSheet owner, boolean showFirstButton) {
        this.owner = owner;
        this.showFirstButton = showFirstButton;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            owner.mobileProgress.setVisibility(View.GONE);
            owner.emailProgress.setVisibility(View.GONE);

            owner.mobileVerifyButton.setText("Verify");
            owner.emailVerifyButton.setText("Verify");

            // INVISIBLE rather than GONE keeps the row's space, so the surrounding layout does not
            // shift.
            if(showFirstButton)
                owner.mobileResendLayout.setVisibility(View.INVISIBLE);
            else
                owner.emailResendLayout.setVisibility(View.INVISIBLE);

            if (!JsonResponseParser.isSuccess(response)) {
                // A failed reply has its message parsed, and any exception from that is caught and
                // printed below.
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Logged under the fixed tag REGISTRATION. Both resend layouts are left as they were on
        // error.
        AppUtils.logError("onErrorResponse: ", error, "REGISTRATION");

        owner.mobileProgress.setVisibility(View.GONE);
        owner.emailProgress.setVisibility(View.GONE);

        owner.mobileVerifyButton.setText("Verify");
        owner.emailVerifyButton.setText("Verify");
    }
}
