/*
 * Runnable that calls VerifyOtpSheet's static verifyOtp on the held sheet with the flag true.
 */
package app.ui.screens;

public class StateRunnable implements Runnable {
    public final VerifyOtpSheet target;

    public StateRunnable(VerifyOtpSheet target) {
        this.target = target;
    }

    @Override
    public void run() {
        VerifyOtpSheet.verifyOtp(target, true);
    }
}
