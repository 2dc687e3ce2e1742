/*
 * Click handler for the forgot-password screen that finishes the activity it holds, leaving
 * password recovery without sending a request.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.ForgotPasswordScreen;

public final class ForgotPasswordCloseListener implements View.OnClickListener {
    public final ForgotPasswordScreen screen;
    @Override
    public final void onClick(View view) {
        screen.finish();
    }

    public ForgotPasswordCloseListener(ForgotPasswordScreen forgotPasswordScreen) {
this.screen = forgotPasswordScreen;
}
}
