/*
 * Runs the OTP resend countdown on a VerifyOtpSheet. Each tick writes the remaining time as mm:ss
 * to the timer text, and finishing hides the timer and shows the resend button layout.
 */
package app.ui.screens;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CountdownTimer extends CountDownTimer {

    public final VerifyOtpSheet sheet;

    public CountdownTimer(VerifyOtpSheet sheet, long startTime, long interval) {
        super(startTime, interval);
        this.sheet = sheet;
    }

    @Override
    public void onFinish() {
        sheet.mobileResendButtonLayout.setVisibility(View.VISIBLE);
        sheet.mobileTimerText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes and seconds are padded to two digits; e.g. 125000 ms gives 2 min and 5 s, shown
        // as 02:05.
        NumberFormat f = new DecimalFormat("00");
        long hour = (millisUntilFinished / 3600000) % 24;
        long min = (millisUntilFinished / 60000) % 60;
        long sec = (millisUntilFinished / 1000) % 60;
        sheet.mobileTimerText.setText(f.format(min) + ":" + f.format(sec));
    }
}
