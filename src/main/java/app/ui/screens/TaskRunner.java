/*
 * Runs the withdraw report fetch on its fragment, on whatever thread executes this Runnable.
 */
package app.ui.screens;

public class TaskRunner implements Runnable {
    public final WithdrawReportFragment target;

    public TaskRunner(WithdrawReportFragment withdrawReportFragment) {
        this.target = withdrawReportFragment;
    }

    @Override
    public void run() {
        target.fetchWithdrawReport();
    }
}
