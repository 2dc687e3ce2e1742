/*
 * Runnable that, when run, reloads transactions for the held ScrollFragment through the static
 * loadTransactions method.
 */
package app.ui.screens;

public class ReloadRunnable2 implements Runnable {

    public final ScrollFragment target;

    public ReloadRunnable2(ScrollFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        ScrollFragment.loadTransactions(target);
    }
}
