/*
 * Runnable that calls DthTransactionFragment.fetchTransactions for the fragment given at
 * construction, so the fetch can be passed around as a task.
 */
package app.ui.screens;

public class LoadRunnable implements Runnable {

    public final DthTransactionFragment fragment;

    public LoadRunnable(DthTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DthTransactionFragment.fetchTransactions(fragment);
    }
}
