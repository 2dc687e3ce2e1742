/*
 * Posted with a delay from TransactionHistoryFragment.onViewCreated to run the first history load
 * through the static loadTransactions.
 */
package app.dmt.ui;

public class RefreshRunnable implements Runnable {
    public final TransactionHistoryFragment transactionFragment;

    public RefreshRunnable(TransactionHistoryFragment transactionFragment) {
        this.transactionFragment = transactionFragment;
    }

    @Override 
    public void run() {
        TransactionHistoryFragment.loadTransactions(transactionFragment);
    }
}
