/*
 * Closes the wallet withdraw screen it holds by calling finish on it; the clicked view is ignored,
 * so any view can share this listener.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.WalletWithdrawScreen;

/** Finishes the screen when clicked. */
public final class WalletWithdrawCloseListener implements View.OnClickListener {

    public final WalletWithdrawScreen screen;

    public WalletWithdrawCloseListener(WalletWithdrawScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View ignored) {
        screen.finish();
    }
}
