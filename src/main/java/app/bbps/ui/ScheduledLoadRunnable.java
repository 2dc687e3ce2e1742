/*
 * Runnable that calls BbpsTransactionFragment's static loadTransactions for the held fragment each
 * time it runs.
 */
package app.bbps.ui;

public class ScheduledLoadRunnable implements Runnable {
    public final BbpsTransactionFragment fragment;

    public ScheduledLoadRunnable(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BbpsTransactionFragment.loadTransactions(fragment);
    }
}
