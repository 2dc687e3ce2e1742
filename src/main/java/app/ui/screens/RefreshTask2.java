package app.ui.screens;

/**
 * Runnable that reloads the mobile transaction list for its fragment.
 */
public class RefreshTask2 implements Runnable {
    public final MobileTransactionFragment holder;

    public RefreshTask2(MobileTransactionFragment f) {
        this.holder = f;
    }

    @Override
    public void run() {
        MobileTransactionFragment.loadTransactions(holder);
    }
}
