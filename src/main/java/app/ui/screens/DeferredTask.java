package app.ui.screens;

/**
 * Runnable that calls LoginFragment.loadTransactions later, for use with a delayed post.
 */
public class DeferredTask implements Runnable {
    public final LoginFragment target;

    public DeferredTask(LoginFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void run() {
        LoginFragment.loadTransactions(this.target);
    }
}
