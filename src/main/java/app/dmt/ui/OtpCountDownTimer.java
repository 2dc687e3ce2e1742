/*
 * Countdown for VerifyMobileOtpDialog that writes the time left as mm:ss into timerText on every
 * tick. When it ends, it hides the text and shows the resend layout.
 */
package app.dmt.ui;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OtpCountDownTimer extends CountDownTimer {

    public final VerifyMobileOtpDialog screen;

    public OtpCountDownTimer(VerifyMobileOtpDialog screen, long startTime, long interval) {
        super(startTime, interval);
        this.screen = screen;
    }

    @Override
    public void onFinish() {
        screen.resendLayout.setVisibility(View.VISIBLE);
        screen.timerText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The "00" pattern pads to two digits; e.g. 95,000 ms left gives 1 minute and 35 seconds,
        // shown as 01:35.
        NumberFormat formatter = new DecimalFormat("00");

        // Calculate the hours
        long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;

        // Calculate the minutes
        long minutes = (millisUntilFinished / (1000*60)) % 60;

        // Calculate the seconds
        long seconds = (millisUntilFinished / 1000) % 60;

        // Minutes wrap at 60 because only minutes and seconds are shown.
        screen.timerText.setText(formatter.format(minutes) + ":" + formatter.format(seconds));
    }
}
