/*
 * Checks the email PIN typed in VerifyOtpSheet. Four or more characters start a spinner and run
 * RefreshRunnable3 after 400 ms; fewer shake the PIN view, turn its line red and run
 * ResetPinRunnable after 400 ms.
 */
package app.ui.screens;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;

public final class PinSubmitListener implements View.OnClickListener {
    public final VerifyOtpSheet pinFragment;
    public PinSubmitListener(VerifyOtpSheet f) { pinFragment = f; }

    @Override
    public final void onClick(View v) {
        VerifyOtpSheet f = pinFragment;
        String input = f.emailPinView.getText().toString().trim();
        // The length is taken after trimming, so spaces do not count: "12 " has length 2 and is
        // rejected.
        if (input.length() >= 4) {
            f.emailVerifyButton.setText("");
            // The spinner is shown before the delayed refresh runs on its handler.
            AppUtils.withVisibility(f.emailProgress, View.VISIBLE)
                    .postDelayed(new RefreshRunnable3(f), 400);
        } else {
            Animation anim = AnimationUtils.loadAnimation(f.getContext(), R.anim.shake);
            f.emailPinView.startAnimation(anim);
            f.emailPinView.setLineColor(Color.RED);
            new Handler().postDelayed(new ResetPinRunnable(f), 400);
        }
    }
}
