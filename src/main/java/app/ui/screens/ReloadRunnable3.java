package app.ui.screens;

/**
 * Deferred task that reloads the micro ATM transaction list when run.
 */
public class ReloadRunnable3 implements Runnable {

    public final MicroAtmTransactionFragment view;

    public ReloadRunnable3(MicroAtmTransactionFragment view) {
        this.view = view;
    }

    @Override
    public void run() {
        MicroAtmTransactionFragment.loadTransactions(view);
    }
}
