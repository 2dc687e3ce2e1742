/*
 * Finishes the reset password screen when clicked, holding only the screen reference passed to the
 * constructor.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.ResetPasswordScreen;

public final class ResetPasswordBackClickListener implements View.OnClickListener {
        public final ResetPasswordScreen screen;

        public ResetPasswordBackClickListener(ResetPasswordScreen screen) {
            this.screen = screen;
        }

    @Override
        public final void onClick(View v) {
            screen.finish();
        }
}
