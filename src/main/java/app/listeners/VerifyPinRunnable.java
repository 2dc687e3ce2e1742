/*
 * Runs on the UI thread after a successful biometric match and passes the screen held by the
 * callback to VerifyPinScreen.onBiometricAuthenticated.
 */
package app.listeners;

import in.agent.avnspay.app.activity.VerifyPinScreen;

public class VerifyPinRunnable implements Runnable {
    public final VerifyPinBiometricCallback callback;
    @Override
    public void run() {
        VerifyPinScreen.onBiometricAuthenticated(callback.screen);
    }

    public VerifyPinRunnable(VerifyPinBiometricCallback callback) {
this.callback = callback;
}
}
