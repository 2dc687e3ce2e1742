/*
 * Puts the ledger screen into its loading state by hiding the error and list views and starting
 * the shimmer, then fetches reports, the same steps the text watchers take once both dates are
 * filled.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.LedgerReportScreen;

public class LedgerResultsResetTask implements Runnable {
    public final LedgerReportScreen screen;

    public LedgerResultsResetTask(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.errorLayout.setVisibility(View.GONE);
        screen.reportList.setVisibility(View.GONE);
        screen.shimmerLayout.setVisibility(View.VISIBLE);
        screen.shimmerLayout.startShimmer();
        LedgerReportScreen.fetchReports(screen);
    }
}
