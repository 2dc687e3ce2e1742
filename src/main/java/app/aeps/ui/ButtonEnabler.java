/*
 * Runnable that sets nextButton enabled on its SubmitClickListener's owner when run.
 */
package app.aeps.ui;

public final class ButtonEnabler implements Runnable {
    public final SubmitClickListener owner;

    public ButtonEnabler(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.nextButton.setEnabled(true);
    }
}
