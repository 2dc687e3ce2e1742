/*
 * Drives the email OTP countdown on VerifyOtpSheet. Each tick writes the remaining time as
 * minutes:seconds; when time runs out, the timer text is hidden and the resend button layout is
 * shown.
 */
package app.ui.screens;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OtpCountdownTimer extends CountDownTimer {
    private final VerifyOtpSheet otpFragment;

    public OtpCountdownTimer(VerifyOtpSheet fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.otpFragment = fragment;
    }

    @Override
    public void onTick(long milliSecUntilFinished) {
        NumberFormat f = new DecimalFormat("00");
        long hour = (milliSecUntilFinished / 3600000) % 24;
        long min = (milliSecUntilFinished / 60000) % 60;
        long sec = (milliSecUntilFinished / 1000) % 60;
        // With 125000 ms left this shows "02:05"; minutes wrap at 60, so 3725000 ms also shows
        // "02:05".
        otpFragment.emailTimerText.setText(f.format(min) + ":" + f.format(sec));
    }

    @Override
    public void onFinish() {
        otpFragment.emailResendButtonLayout.setVisibility(View.VISIBLE);
        otpFragment.emailTimerText.setVisibility(View.GONE);
    }
}
