/*
 * When run, calls loadReport on the owning AepsReportFragment.
 */
package app.ui.screens;

public class RefreshRunnable implements Runnable {
    public final AepsReportFragment owner;

    public RefreshRunnable(AepsReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadReport();
    }
}
