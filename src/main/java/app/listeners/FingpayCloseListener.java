/*
 * Click handler that finishes the micro-ATM dashboard activity it was built with, closing that
 * screen.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.FingpayMicroATMDashboard;

public final class FingpayCloseListener implements View.OnClickListener {
    public final FingpayMicroATMDashboard screen;
    @Override
    public final void onClick(View view) {
        screen.finish();
    }

    public FingpayCloseListener(FingpayMicroATMDashboard screen) {
this.screen = screen;
}
}
