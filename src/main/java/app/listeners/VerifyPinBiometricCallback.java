package app.listeners;

import androidx.biometric.BiometricPrompt;

import in.agent.avnspay.app.activity.VerifyPinScreen;

/**
 * Biometric prompt callback. A successful authentication is passed to the PIN screen on the UI
 * thread.
 */
public class VerifyPinBiometricCallback extends BiometricPrompt.b_2 {
    public final VerifyPinScreen screen;
    @Override public void a(int errorCode, CharSequence errString) {
        // Only error 13 is handled; every other error is ignored.
        if (errorCode == 13) {
            // Error 13: cancel the running prompt and its fragments
            BiometricPrompt prompt = screen.biometricPrompt;
            // When c() is true the fragments are cancelled and the method returns early, so the
            // dialog path below is skipped.
            if (BiometricPrompt.c()) {
                b.d.a_2 biometricFragment = prompt.f;
                if (biometricFragment != null) {
                    biometricFragment.f();
                    if (!prompt.h) {
                        b.d.b_2 bridge = b.d.b_2.j;
                        if (bridge != null) {
                            b.d.a_2 bridgeFragment = bridge.b;
                            if (bridgeFragment != null) {
                                bridgeFragment.f();
                            }
                            return;
                        }
                    }
                    return;
                }
            }
            // Otherwise the dialog is dismissed and its helper reset, both on the prompt and on
            // the static bridge.
            b.d.e_2 fingerprintHelper = prompt.e;
            if (fingerprintHelper != null) {
                b.d.c_2 fingerprintDialog = prompt.d;
                if (fingerprintDialog != null) {
                    fingerprintDialog.l();
                    fingerprintHelper.f(0);
                }
            }
            if (!prompt.h) {
                b.d.b_2 bridge = b.d.b_2.j;
                if (bridge != null) {
                    b.d.c_2 bridgeDialog = bridge.c;
                    if (bridgeDialog != null) {
                        b.d.e_2 bridgeHelper = bridge.d;
                        if (bridgeHelper != null) {
                            bridgeDialog.l();
                            bridgeHelper.f(0);
                        }
                    }
                }
            }
        }
    }

    @Override public void b(BiometricPrompt.c_2 result) {
        // The callback may arrive off the main thread, so the UI work is posted with
        // runOnUiThread.
        screen.runOnUiThread(new VerifyPinRunnable(this));
    }

    public VerifyPinBiometricCallback(VerifyPinScreen VerifyPinScreen) {
this.screen = VerifyPinScreen;
}
}
