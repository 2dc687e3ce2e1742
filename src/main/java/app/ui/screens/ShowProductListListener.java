/*
 * Each click builds a new CircleSheetFragment and shows it as a child of the recharge fragment,
 * tagged with MobileRechargeFragment.TAG rather than the sheet's own TAG.
 */
package app.ui.screens;

import android.view.View;

/**
 * Opens {@link CircleSheetFragment} through the child fragment manager of
 * {@link MobileRechargeFragment}.
 */
public class ShowProductListListener implements View.OnClickListener {

    public final MobileRechargeFragment parentFragment;

    public ShowProductListListener(MobileRechargeFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleSheetFragment sheet = new CircleSheetFragment();
        sheet.show(this.parentFragment.getChildFragmentManager(), MobileRechargeFragment.TAG);
    }
}
