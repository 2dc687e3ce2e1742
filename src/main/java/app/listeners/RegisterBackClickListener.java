/*
 * Finishes the registration screen when its back control is clicked, so the user returns to
 * whatever started it.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.RegisterScreen;

public final class RegisterBackClickListener implements View.OnClickListener {
    public final RegisterScreen screen;

    public RegisterBackClickListener(RegisterScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }
}
