/*
 * Click listener that opens a new OperatorBottomSheet on the fragment's child fragment manager,
 * tagged with ComboPaymentFragment.TAG, each time it is clicked.
 */
package app.ui.screens;

import android.view.View;

public class ChildFragmentOpener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        new OperatorBottomSheet().show(fragment.getChildFragmentManager(), ComboPaymentFragment.TAG);
    }

    public final ComboPaymentFragment fragment;

    public ChildFragmentOpener(ComboPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
