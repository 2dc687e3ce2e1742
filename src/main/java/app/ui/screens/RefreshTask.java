/*
 * Runnable that calls WalletDepositReportFragment.loadReport on whichever thread runs it.
 */
package app.ui.screens;

public class RefreshTask implements Runnable {
    @Override
    public void run() {
        fragment.loadReport();
    }

    public final WalletDepositReportFragment fragment;

    public RefreshTask(WalletDepositReportFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
