package app.ui.screens;

import in.agent.avnspay.app.fragment.NavigationDrawerFragment;

/**
 * Shared stateless task; its run only reads the drawer tag and has no effect.
 */
public final class NavDrawerTitleTask implements Runnable {
    public NavDrawerTitleTask() {
        super();

    }

    public static final NavDrawerTitleTask INSTANCE = new NavDrawerTitleTask();

    @Override
    public final void run() {
        String logTag = NavigationDrawerFragment.TAG;

    }
}
