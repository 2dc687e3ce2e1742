/*
 * Handles the reply to an OTP check on VerifyOtpSheet, where isMobile picks the mobile or the
 * email step. Every reply first hides both progress bars and resets both buttons to "Verify". A
 * verified mobile code moves the flipper to the next page and starts a countdown, and a verified
 * email code requests registration for b2bUser. A rejected code or a network error shakes the
 * matching pin view, colours its line red and schedules a reset 400 ms later.
 */
package app.ui.screens;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public class OtpResponseHandler implements ResponseCallback {
    public final VerifyOtpSheet owner;
    public final boolean isMobile;

    public OtpResponseHandler(VerifyOtpSheet verifyOtpSheet, boolean isMobile) {
        this.owner = verifyOtpSheet;
        this.isMobile = isMobile;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            this.owner.mobileProgress.setVisibility(View.GONE);
            this.owner.emailProgress.setVisibility(View.GONE);
            this.owner.mobileVerifyButton.setText("Verify");
            this.owner.emailVerifyButton.setText("Verify");
            // A reply that is not a success only gets the button reset above; no pin view is
            // marked.
            if (JsonResponseParser.isSuccess(response)) {
                boolean verified = JsonResponseParser.parseVerification(response, isMobile);
                if (isMobile) {
                    if (verified) {
                        owner.viewFlipper.showNext();
                        // INVISIBLE keeps the email resend controls' layout space while hiding
                        // them as the email step begins.
                        owner.emailResendButtonLayout.setVisibility(View.INVISIBLE);
                        // Passes 30000 ms and 1000 ms, that is thirty seconds in one-second steps.
                        new OtpCountdownTimer(owner, 30000L, 1000L).start();
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
                        owner.mobilePinView.startAnimation(animation);
                        owner.mobilePinView.setLineColor(Color.RED);
                        // ResetLineColorTask sets the mobile line back to white 400 ms later.
                        new Handler().postDelayed(new ResetLineColorTask(this), 400);
                    }
                } else {
                    if (verified) {
                        VerifyOtpSheet.requestRegistration(owner, owner.b2bUser);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(owner.getContext(),
                            R.anim.shake);
                        owner.emailPinView.startAnimation(animation);
                        owner.emailPinView.setLineColor(Color.RED);
                        new Handler().postDelayed(new LineColorRunnable2(this), 400);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.logError("onErrorResponse: ", errorMessage, "REGISTRATION");
        owner.mobileProgress.setVisibility(View.GONE);
        owner.emailProgress.setVisibility(View.GONE);
        owner.mobileVerifyButton.setText("Verify");
        owner.emailVerifyButton.setText("Verify");
        Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
        if (isMobile) {
            owner.mobilePinView.startAnimation(animation);
            owner.mobilePinView.setLineColor(Color.RED);
            new Handler().postDelayed(new LineColorRunnable3(this), 400);
            // Returning here keeps the email pin view from also being marked on a mobile error.
            return;
        }
        owner.emailPinView.startAnimation(animation);
        owner.emailPinView.setLineColor(Color.RED);
        new Handler().postDelayed(new LineColorRunnable2(this), 400);
    }
}
