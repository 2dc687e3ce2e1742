/*
 * On click, opens an OperatorBottomSheet bound to statePicker, passing the fragment's states list
 * as a parcelable array under "DataList", and shows it in the child fragment manager under
 * fragment.tag. Unlike the biller click, this passes the list as it stands, without reloading it.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public final class IssueTypeClickListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    public IssueTypeClickListener(BillerPaymentFragment paramBillerPaymentFragment) {
        this.fragment = paramBillerPaymentFragment;
    }

    @Override
    public final void onClick(View paramView) {
        BillerPaymentFragment fragment = this.fragment;
        OperatorBottomSheet stateBottomSheet = new OperatorBottomSheet(fragment.statePicker);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DataList", fragment.states);
        stateBottomSheet.setArguments(bundle);
        stateBottomSheet.show(fragment.getChildFragmentManager(), fragment.tag);
    }
}
