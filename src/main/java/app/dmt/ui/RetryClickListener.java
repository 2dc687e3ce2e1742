/*
 * Click handler that closes VerifyMobileOtpDialog without resetting or sending anything.
 */
package app.dmt.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final VerifyMobileOtpDialog screen;

    public RetryClickListener(VerifyMobileOtpDialog screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.dismiss();
    }
}
