/*
 * Clears the verify button's text and shows the mobile progress view. Then, 400 ms later through
 * that view's postDelayed, it calls VerifyOtpSheet.requestOtp for the owner with true.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class ClearTextClickListener implements View.OnClickListener {
    public final VerifyOtpSheet owner;

    public ClearTextClickListener(VerifyOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.mobileVerifyButton.setText("");
        AppUtils.withVisibility(owner.mobileProgress, View.VISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                VerifyOtpSheet.requestOtp(owner, true);
            }
        }, 400);
    }
}
