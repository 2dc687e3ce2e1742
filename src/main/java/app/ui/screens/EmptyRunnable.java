/*
 * Runnable that does nothing when run; its constructor ignores the fragment.
 */
package app.ui.screens;

public class EmptyRunnable implements Runnable {

    public EmptyRunnable(WithdrawTransactionFragment fragment) {
    }

    @Override
    public void run() {

    }
}
