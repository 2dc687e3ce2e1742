/*
 * On click, reloads the fragment's biller list and opens an OperatorBottomSheet2 bound to
 * billerPicker. The list is passed as a parcelable array under "DataList", and the sheet is shown
 * in the fragment's child fragment manager under fragment.tag.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public final class ComplaintTypeClickListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    public ComplaintTypeClickListener(BillerPaymentFragment paramBillerPaymentFragment) {
        this.fragment = paramBillerPaymentFragment;
    }

    @Override
    public final void onClick(View paramView) {
        BillerPaymentFragment fragment = this.fragment;
        fragment.filteredBillers.clear();
        // filteredBillers now refers to the list that getBillerList returned.
        fragment.filteredBillers = fragment.getBillerList();
        OperatorBottomSheet2 bottomSheet = new OperatorBottomSheet2(fragment.billerPicker);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DataList", fragment.filteredBillers);
        bottomSheet.setArguments(bundle);
        bottomSheet.show(fragment.getChildFragmentManager(), fragment.tag);
    }
}
