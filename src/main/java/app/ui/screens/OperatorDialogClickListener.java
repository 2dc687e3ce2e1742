/*
 * Click handler that opens the plan sheet for the operator held in ComboPaymentFragment's static
 * selectedOperator, passing its id and name as arguments; with no operator chosen it only shows a
 * message.
 */
package app.ui.screens;

import android.os.Bundle;
import android.view.View;

/**
 * Browse-plans button of the DTH form: once an operator is chosen, opens the plan sheet for it (the
 * keys the plan sheet reads); otherwise asks for the operator.
 */
public final class OperatorDialogClickListener implements View.OnClickListener {
    public final ComboPaymentFragment fragment;

    public OperatorDialogClickListener(ComboPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The selection is a static field, shared by every ComboPaymentFragment instance, so it
        // holds the last pick made on any of them.
        if (ComboPaymentFragment.selectedOperator == null) {
            fragment.showMessage("Select operator");
            return;
        }
        PlanBottomSheetFragment planBottomSheetFragment = new PlanBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OperatorID", ComboPaymentFragment.selectedOperator.operatorId);
        bundle.putString("OperatorName", ComboPaymentFragment.selectedOperator.operatorName);
        planBottomSheetFragment.setArguments(bundle);
        // The sheet is shown through the form's child fragment manager, so it belongs to the form
        // fragment.
        planBottomSheetFragment.show(fragment.getChildFragmentManager(), ComboPaymentFragment.TAG);
    }
}
