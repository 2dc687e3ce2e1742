/*
 * Runnable that calls MicroAtmTransactionFragment.loadTransactions with the fragment given at
 * construction, so the load can be posted as a task.
 */
package app.ui.screens;

public class ReloadRunnable3 implements Runnable {

    public final MicroAtmTransactionFragment fragment;

    public ReloadRunnable3(MicroAtmTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MicroAtmTransactionFragment.loadTransactions(fragment);
    }
}
