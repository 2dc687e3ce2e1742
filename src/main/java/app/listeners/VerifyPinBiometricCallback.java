/*
 * Receives biometric prompt results on the PIN verification screen. Pressing the prompt's negative
 * button cancels the running authentication, and a successful match switches to the UI thread to
 * run VerifyPinRunnable. Other errors and failed attempts are not handled here.
 */
package app.listeners;

import androidx.biometric.BiometricPrompt;

import in.agent.avnspay.app.activity.VerifyPinScreen;

public class VerifyPinBiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final VerifyPinScreen screen;
    @Override public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            // Error 13: cancel the running prompt and its fragments
            screen.biometricPrompt.cancelAuthentication();
        }
    }

    @Override public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        screen.runOnUiThread(new VerifyPinRunnable(this));
    }

    public VerifyPinBiometricCallback(VerifyPinScreen screen) {
this.screen = screen;
}
}
