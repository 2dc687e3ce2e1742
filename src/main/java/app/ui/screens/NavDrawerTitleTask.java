package app.ui.screens;

/**
 * Shared stateless task; its run has no effect.
 */
public final class NavDrawerTitleTask implements Runnable {
    public NavDrawerTitleTask() {
        super();

    }

    public static final NavDrawerTitleTask INSTANCE = new NavDrawerTitleTask();

    @Override
    public final void run() {

    }
}
