package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the district picker for the selected state. Without a selected state it shows a snackbar
 * instead.
 */
public class StateSelectListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    @Override
    public void onClick(final View view) {
        if (this.fragment.selectedState != null) {
            this.fragment.filteredDistricts.clear();
            final BillPaymentFragment fragment = this.fragment;
            // The list is cleared and then replaced with the districts filtered by the selected
            // state's id.
            fragment.filteredDistricts = BillPaymentFragment.filterDistricts(fragment, fragment.selectedState.stateId);
            final DistrictBottomSheet districtBottomSheet = new DistrictBottomSheet(this.fragment.districtPicker);
            final Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("DataList", this.fragment.filteredDistricts);
            districtBottomSheet.setArguments(arguments);
            districtBottomSheet.k(this.fragment.getChildFragmentManager(), this.fragment.tag);
        } else {
            this.fragment.showSnackbar("Please select state");
        }
    }

    public StateSelectListener(final BillPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
