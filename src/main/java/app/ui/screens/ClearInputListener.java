/*
 * Click handler for ServiceDetailsFragment. It blanks the buy-coin button's label and shows the
 * coin progress indicator. 200 ms later it refetches the service details, passing false as the
 * second argument.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class ClearInputListener implements View.OnClickListener {
    public final ServiceDetailsFragment owner;

    public ClearInputListener(ServiceDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.buyCoinButton.setText("");
        AppUtils.setVisibilityForDelay(this.owner.coinProgress, View.VISIBLE). postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ServiceDetailsFragment.fetchServiceDetails(owner, false);
                    }
                }, 200);
    }
}
