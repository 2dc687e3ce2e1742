/*
 * Click handler for VerifyMobileOtpDialog that blanks the verify button's text and makes the
 * progress bar visible through AppUtils.getPostingView, then posts a runnable with a 400 ms delay.
 */
package app.dmt.ui;

import android.view.View;

import app.util2.AppUtils;

public class ClearInputClickListener implements View.OnClickListener {

    public final VerifyMobileOtpDialog screen;

    public ClearInputClickListener(VerifyMobileOtpDialog screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // OtpVerifyCallback sets the text back to Verify and hides the progress bar when the reply
        // arrives.
        screen.verifyButton.setText("");
        AppUtils.getPostingView(screen.progressBar, View.VISIBLE)
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 400);
    }
}
