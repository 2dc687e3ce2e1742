/*
 * Opens a DistrictSheetFragment listing the distributors of BillerPaymentFragment's selected
 * district, or shows a snackbar asking for a district first.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public class DistrictClickListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    public DistrictClickListener(BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // filterDistributors returns the list for the district id. It replaces the cleared list
        // and is passed to the sheet as its DataList argument.
        if (fragment.selectedDistrict != null) {
            fragment.filteredDistributors.clear();
            fragment.filteredDistributors = BillerPaymentFragment.filterDistributors(fragment, fragment.selectedDistrict.id);
            DistrictSheetFragment distrctPicker = new DistrictSheetFragment(fragment.distributorPicker);
            Bundle args = new Bundle();
            args.putParcelableArrayList("DataList", fragment.filteredDistributors);
            distrctPicker.setArguments(args);
            distrctPicker.show(fragment.getChildFragmentManager(), fragment.tag);
        } else {
            fragment.showSnackbar("Please select district");
        }
    }
}
