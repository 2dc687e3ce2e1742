/*
 * Closes the ledger report screen when its back control is clicked, returning to the previous
 * activity.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.LedgerReportScreen;

public final class LedgerBackClickListener implements View.OnClickListener {
    public final LedgerReportScreen screen;

    public LedgerBackClickListener(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }
}
