package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Same as StateSelectListener: the district sheet opens only after a state is chosen.
 */
public class StateSelectAltListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    @Override
    public void onClick(final View view) {
        if (this.fragment.selectedState != null) {
            this.fragment.filteredDistricts.clear();
            final BillPaymentFragment fragment = this.fragment;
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

    public StateSelectAltListener(final BillPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
