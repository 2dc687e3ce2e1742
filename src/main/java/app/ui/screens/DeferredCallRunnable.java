/*
 * Runnable that calls loadTransactions on the MicroAtmReportFragment it holds, so the load can be
 * posted or delayed.
 */
package app.ui.screens;

public class DeferredCallRunnable implements Runnable {
        public final MicroAtmReportFragment owner;

        public DeferredCallRunnable(MicroAtmReportFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.loadTransactions();
        }
    }
