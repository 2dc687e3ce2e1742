/*
 * Runnable that calls fetchTransactions on the given MobileReportFragment when run.
 */
package app.ui.screens;

public class DelayedTaskRunner implements Runnable {

    public final MobileReportFragment task;

    public DelayedTaskRunner(MobileReportFragment f) {
        task = f;
    }

    @Override
    public void run() {
        task.fetchTransactions();
    }
}
