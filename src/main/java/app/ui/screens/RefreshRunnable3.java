/*
 * When run, calls the static VerifyOtpSheet.verifyOtp for the owning sheet with false as its
 * second argument.
 */
package app.ui.screens;

public class RefreshRunnable3 implements Runnable {
    public final VerifyOtpSheet owner;

    public RefreshRunnable3(VerifyOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VerifyOtpSheet.verifyOtp(owner, false);
    }
}
