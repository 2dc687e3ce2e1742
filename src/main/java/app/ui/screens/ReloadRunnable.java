/*
 * Runnable that calls AppSession.loadTransactions with the session it was built with.
 */
package app.ui.screens;

public class ReloadRunnable implements Runnable{
    public final AppSession session;

    public ReloadRunnable(AppSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        AppSession.loadTransactions(session);
    }
}
