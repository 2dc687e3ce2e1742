/*
 * On click, opens a district bottom sheet for the fragment's selected state, or asks for a state
 * first.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public class StateSelectListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    @Override
    public void onClick(final View view) {
        // Districts depend on the chosen state, so with no selection only the "Please select
        // state" snackbar appears.
        if (this.fragment.selectedState != null) {
            // Empties the old district list, then replaces the field with filterDistricts' result
            // for the state's id. The sheet gets that list under "DataList" and reports picks to
            // districtPicker.
            this.fragment.filteredDistricts.clear();
            final BillerPaymentFragment fragment = this.fragment;
            fragment.filteredDistricts = BillerPaymentFragment.filterDistricts(fragment, fragment.selectedState.id);
            final DistrictBottomSheet districtBottomSheet = new DistrictBottomSheet(this.fragment.districtPicker);
            final Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("DataList", this.fragment.filteredDistricts);
            districtBottomSheet.setArguments(arguments);
            districtBottomSheet.show(this.fragment.getChildFragmentManager(), this.fragment.tag);
        } else {
            this.fragment.showSnackbar("Please select state");
        }
    }

    public StateSelectListener(final BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
