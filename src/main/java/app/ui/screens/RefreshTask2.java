/*
 * A Runnable that calls ListFragment.loadTransactions for the held fragment each time it runs.
 */
package app.ui.screens;

public class RefreshTask2 implements Runnable {
    public final ListFragment holder;

    public RefreshTask2(ListFragment f) {
        this.holder = f;
    }

    @Override
    public void run() {
        ListFragment.loadTransactions(holder);
    }
}
