/*
 * Each click creates a fresh CircleSheetFragment and shows it through the ComboPaymentFragment's
 * child fragment manager, tagged with ComboPaymentFragment.TAG.
 */
package app.ui.screens;

import android.view.View;

public class OpenDialogClickListener implements View.OnClickListener {
    public final ComboPaymentFragment fragment;

    public OpenDialogClickListener(ComboPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleSheetFragment circleSheetFragment = new CircleSheetFragment();
        circleSheetFragment.show(this.fragment.getChildFragmentManager(), ComboPaymentFragment.TAG);
    }
}
