/*
 * Finishes the user deal sheet screen on click; it keeps the screen reference given at
 * construction and holds no other state.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.UserDealSheetScreen;

public final class UserDealSheetBackClickListener implements View.OnClickListener {
    public final UserDealSheetScreen screen;

    public UserDealSheetBackClickListener(UserDealSheetScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }
}
