package app.ui.screens;

/**
 * Runnable that calls SaleTransactionFragment.loadTransactions later, for use with a delayed post.
 */
public class DeferredTask implements Runnable {
    public final SaleTransactionFragment target;

    public DeferredTask(SaleTransactionFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void run() {
        SaleTransactionFragment.loadTransactions(this.target);
    }
}
