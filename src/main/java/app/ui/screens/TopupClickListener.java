/*
 * Opens the recharge plan sheet after checking the mobile number, operator and circle on
 * MobileRechargeFragment. When all pass, the circle and operator ids and names go to
 * PlanBottomSheetFragment as arguments.
 */
package app.ui.screens;

import android.os.Bundle;
import android.view.View;

import app.api.parse.ValidationUtils;

public final class TopupClickListener implements View.OnClickListener {

    public final MobileRechargeFragment fragment;

    public TopupClickListener(MobileRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MobileRechargeFragment fragment = this.fragment;
        boolean isValidMobile = ValidationUtils.isValidMobile(fragment.mobileEdit.getText().toString().trim());
        boolean isValid = false;
        // Checks run in this order and only the first failure gets a snackbar. Operator and circle
        // are static fields on MobileRechargeFragment, shared by every instance rather than read
        // from this fragment.
        if (!isValidMobile) {
            fragment.showSnackbar("Please enter valid mobile");
        } else if (MobileRechargeFragment.selectedOperator == null) {
            fragment.showSnackbar("Select operator");
        } else if (MobileRechargeFragment.selectedCircle == null) {
            fragment.showSnackbar("Select circle");
        } else {
            isValid = true;
        }
        if (isValid) {
            PlanBottomSheetFragment planBottomSheetFragment = new PlanBottomSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CircleID", MobileRechargeFragment.selectedCircle.circleId);
            bundle.putInt("OperatorID", MobileRechargeFragment.selectedOperator.operatorId);
            bundle.putString("CircleName", MobileRechargeFragment.selectedCircle.circleName);
            bundle.putString("OperatorName", MobileRechargeFragment.selectedOperator.operatorName);
            planBottomSheetFragment.setArguments(bundle);
            // The sheet is shown on the fragment's child fragment manager under
            // MobileRechargeFragment.TAG.
            planBottomSheetFragment.show(fragment.getChildFragmentManager(), MobileRechargeFragment.TAG);
        }
    }
}
