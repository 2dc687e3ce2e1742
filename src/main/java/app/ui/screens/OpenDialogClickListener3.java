package app.ui.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Opens the operator selection sheet with the combo payment fragment's child manager.
 */
public final class OpenDialogClickListener3 implements View.OnClickListener {

    public final ComboPaymentFragment fragment;

    @Override
    public final void onClick(View it) {
        // Using the child fragment manager ties the sheet's lifetime to this fragment.
        Fragment parent = fragment ;
        new OperatorBottomSheet().show(parent.getChildFragmentManager(),ComboPaymentFragment.TAG);
    }

    public OpenDialogClickListener3(ComboPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
