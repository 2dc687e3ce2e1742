/*
 * Opens an OperatorBottomSheet over MobileRechargeFragment when the bound view is clicked.
 */
package app.ui.screens;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final MobileRechargeFragment owner;

    public FilterClickListener(MobileRechargeFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View it) {
        OperatorBottomSheet operatorBottomSheet = new OperatorBottomSheet();
        // The sheet is shown through the child fragment manager, so it belongs to
        // MobileRechargeFragment, under that fragment's TAG.
        operatorBottomSheet.show(this.owner.getChildFragmentManager(), MobileRechargeFragment.TAG);
    }
}
