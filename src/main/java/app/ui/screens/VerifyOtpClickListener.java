/*
 * Checks the mobile OTP entry before verifying: a short entry shakes the pin view and turns its
 * line red, otherwise the button text is cleared, the progress bar shown and StateRunnable posted
 * 400 ms later.
 */
package app.ui.screens;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public final class VerifyOtpClickListener implements View.OnClickListener {
    public final VerifyOtpSheet verifyFragment;

    @Override
    public final void onClick(View view) {
        // Fewer than four trimmed characters fail, so 123 is rejected and 1234 or longer passes.
        if (verifyFragment.mobilePinView.getText().toString().trim().length() < 4) {

            Animation shake = AnimationUtils.loadAnimation(verifyFragment.getContext(),
                    R.anim.shake);
            verifyFragment.mobilePinView.startAnimation(shake);
            verifyFragment.mobilePinView.setLineColor(Color.RED);
            // ResetLineColorTask2 runs 400 ms later through a Handler on the current thread's
            // Looper.
            new Handler().postDelayed(new ResetLineColorTask2(verifyFragment), 400);
        } else {

            verifyFragment.mobileVerifyButton.setText("");
            AppUtils.withVisibility(verifyFragment.mobileProgress, View.VISIBLE)
                    .postDelayed(new StateRunnable(verifyFragment), 400);

        }
    }

    public VerifyOtpClickListener(VerifyOtpSheet verifyFragment) {
        this.verifyFragment = verifyFragment;
    }
}
