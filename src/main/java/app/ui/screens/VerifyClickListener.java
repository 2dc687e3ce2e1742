/*
 * Click handler of the OTP verify button that decides between sending and rejecting by the trimmed
 * length of the entry; the red line set on rejection is restored later by ResetLineColorRunnable.
 */
package app.ui.screens;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.agent.avnspay.app.R;

/**
 * Verify button of the forgot-password OTP sheet: a complete OTP is sent 400 ms after the spinner shows
 * (RequestRunnable); a short one shakes the field and flags it red.
 */
public final class VerifyClickListener implements View.OnClickListener {
    public final OtpVerifyFragment fragment;

    public VerifyClickListener(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OtpVerifyFragment f = fragment;
        // Example: "12 3" trims to length 4 and passes, while " 12 " trims to length 2 and shakes;
        // inner spaces count toward the length.
        if (f.pinView.getText().toString().trim().length() >= 4) {
            f.verifyButton.setText("");
            f.progressBar.setVisibility(View.VISIBLE);
            f.progressBar.postDelayed(new RequestRunnable(f), 400);
        } else {
            Animation anim = AnimationUtils.loadAnimation(f.getContext(), R.anim.shake);
            f.pinView.startAnimation(anim);
            f.pinView.setLineColor(Color.RED);
            // new Handler() binds to the Looper of the calling thread, which is the main thread
            // for a click, so the reset runs on the UI thread.
            new Handler().postDelayed(new ResetLineColorRunnable(f), 400);
        }
    }
}
