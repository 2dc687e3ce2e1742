package app.dmt.ui;

/**
 * Runnable that calls the host report fragment's fetchReport when run, so a report refresh can be
 * posted or scheduled.
 */
public class RefreshRunnable2 implements Runnable {

    public final DmtReportFragment host;

    public RefreshRunnable2(DmtReportFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.fetchReport();
    }
}
