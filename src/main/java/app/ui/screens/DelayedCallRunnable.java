package app.ui.screens;

/**
 * Runnable that reloads the report of the given fragment
 */
public class DelayedCallRunnable implements Runnable {

    public final BirthdateFragment fragment;

    /**
     * Constructor that receives the fragment whose report is loaded
     *
     * @param fragment whose report is loaded
     */
    public DelayedCallRunnable(BirthdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on whatever thread posts this runnable, so loadReport must be safe to call there.
        fragment.loadReport();
    }
}
