/*
 * Wraps WithdrawTransactionFragment.fetchTransactions for its owner in a Runnable, so the fetch
 * can be posted to a handler or view.
 */
package app.ui.screens;

public class RefreshRunnable2 implements Runnable {

    public final WithdrawTransactionFragment owner;

    public RefreshRunnable2(WithdrawTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WithdrawTransactionFragment.fetchTransactions(this.owner);
    }
}
