/*
 * Shows the amount input and marks the owner as a cash withdrawal when the selected item's
 * position is 1. For every other position, it hides the input and clears the flag.
 */
package app.ui.screens;

import android.view.View;

import app.callback.OnItemSelectListener;
import app.model3.OfferInfo;

/**
 * Named listener for status based UI updates.
 */
public class StatusVisibilityListener implements OnItemSelectListener {

    public final MPosWithdrawFragment owner;

    public StatusVisibilityListener(MPosWithdrawFragment f) {
        this.owner = f;
    }

    @Override
    public void onItemSelected(final OfferInfo info) {

        if (info.position == 1) {

            owner.amountLayout.setVisibility(View.VISIBLE);
            owner.isCashWithdrawal = true;

        } else {
            owner.amountLayout.setVisibility(View.GONE);
            owner.isCashWithdrawal = false;
        }

    }
}
