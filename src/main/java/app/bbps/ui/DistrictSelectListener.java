/*
 * Handles a tap on a row of the district sheet's list. The row is read from the adapter's filtered
 * list, so the position refers to what the search left visible. It is stored as the payment
 * fragment's selected distributor, its code is shown in the distributor field, and the sheet is
 * closed. The sheet's callback must be a ReportSelectorHolder for the cast to hold.
 */
package app.bbps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bbps.adapter.StateListAdapter;
import app.bbps.model.CategoryItem;
import app.service.response.ItemClickSupport;
import app.util.Tag;

public final class DistrictSelectListener implements ItemClickSupport.OnItemClickListener {
    public final DistrictSheetFragment sheet;

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        Tag selectorHolder = this.sheet.callback;
        StateListAdapter listAdapter = this.sheet.adapter;
        CategoryItem categoryItem = null;
        if (i < listAdapter.filteredStates.size()) {
            categoryItem = listAdapter.filteredStates.get(i);
        }
        ((ReportSelectorHolder) selectorHolder).fragment.selectedDistributor = categoryItem;
        BillerPaymentFragment.edtDistributor.setText(categoryItem.code);
        this.sheet.dismiss();
    }

    public DistrictSelectListener(DistrictSheetFragment districtSheetDialogFragment) {
        this.sheet = districtSheetDialogFragment;
    }
}
