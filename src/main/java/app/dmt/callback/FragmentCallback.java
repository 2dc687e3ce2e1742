/*
 * A single no-argument notification: the listener learns only that verification succeeded, not the
 * number.
 */
package app.dmt.callback;

/**
 * Told when an OTP sheet has verified the number, so the screen that opened it can go on.
 */
public interface FragmentCallback {
    void onVerified();
}
