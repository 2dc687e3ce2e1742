/*
 * A Runnable whose constructor ignores its session argument and whose run does nothing.
 */
package app.ui.screens;

public class EmptyRunnable2 implements Runnable {
    public EmptyRunnable2(final AppSession session) {
    }

    @Override
    public void run() {

    }
}
