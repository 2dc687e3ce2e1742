/*
 * Runnable that calls fetchReport on the given report fragment each time it runs.
 */
package app.bbps.ui;

public class RefreshTask implements Runnable {
    public final BbpsReportFragment owner;

    @Override
    public void run() {
        this.owner.fetchReport();
    }

    public RefreshTask(final BbpsReportFragment bbpsReportFragment) {
        this.owner = bbpsReportFragment;
    }
}
