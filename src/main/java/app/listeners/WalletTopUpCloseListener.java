/*
 * Closes the wallet top-up screen it holds by calling finish on it; the clicked view is ignored,
 * so any view can share this listener.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.WalletTopUpScreen;

/** Finishes the screen when clicked. */
public final class WalletTopUpCloseListener implements View.OnClickListener {

    public final WalletTopUpScreen screen;

    public WalletTopUpCloseListener(WalletTopUpScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
