/*
 * Opens the distributor picker for the district chosen on the payment screen, or asks the user to
 * pick a district first.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public class DistrictClickListener2 implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.selectedDistrict != null) {
            fragment.filteredDistributors.clear();
            // The old list is cleared, then replaced by the distributors that match the selected
            // district's id.
            fragment.filteredDistributors = BillerPaymentFragment.filterDistributors(fragment, fragment.selectedDistrict.id);
            // Choices made in the sheet go to distributorPicker; the filtered list travels under
            // the key DataList.
            DistrictSheetFragment districtSheetFragment = new DistrictSheetFragment(fragment.distributorPicker);
            Bundle districtBundle = new Bundle();
            districtBundle.putParcelableArrayList("DataList", fragment.filteredDistributors);
            districtSheetFragment.setArguments(districtBundle);
            districtSheetFragment.show(fragment.getChildFragmentManager(), fragment.tag);
        } else {
            fragment.showSnackbar("Please select district");
        }
    }

    public DistrictClickListener2(BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
