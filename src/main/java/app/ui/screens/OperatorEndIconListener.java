/*
 * Click handler that creates and shows a new operator picker sheet on every tap, under the form's
 * child fragment manager and ComboPaymentFragment's tag.
 */
package app.ui.screens;

import android.view.View;

/**
 * End icon of the DTH operator field: opens the operator picker sheet as a child of the form.
 */
public final class OperatorEndIconListener implements View.OnClickListener {
    public final ComboPaymentFragment fragment;

    public OperatorEndIconListener(ComboPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new OperatorBottomSheet().show(fragment.getChildFragmentManager(), ComboPaymentFragment.TAG);
    }
}
