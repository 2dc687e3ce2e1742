/*
 * Handles the OTP verification reply for VerifyMobileOtpDialog. A success status calls the
 * dialog's callback.onVerified and then closes the dialog. A network error shakes the OTP field,
 * gives it an error background and posts a ClearAmountErrorTask 400 ms later.
 */
package app.dmt.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import in.agent.avnspay.app.R;

public class OtpVerifyCallback implements ResponseCallback {

    public final VerifyMobileOtpDialog screen;

    public OtpVerifyCallback(VerifyMobileOtpDialog screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // Reset UI
            screen.progressBar.setVisibility(View.GONE);
            screen.verifyButton.setText("Verify");

            // A reply with a failed status only resets the button and progress bar; the dialog
            // stays open.
            if (ServiceResponseParser.isSuccessResponse(response)) {
                // Notify listeners
                screen.callback.onVerified();

                // Dismiss dialog
                screen.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Logged under the dialog's static TAG.
        AppUtils.logError("onErrorResponse: ", error, VerifyMobileOtpDialog.TAG);

        // Reset UI
        screen.progressBar.setVisibility(View.GONE);
        screen.verifyButton.setText("Verify");

        final Animation shake = AnimationUtils.loadAnimation(screen.getContext(), R.anim.shake);
        screen.otpInput.startAnimation(shake);
        screen.otpInput.setBackground(screen.context.getDrawable(R.drawable.edt_bg_rounded_rect_error));
        // The Handler is bound to the calling thread's looper; the task receives this callback.
        new Handler().postDelayed(new ClearAmountErrorTask(this), 400);
    }
}
