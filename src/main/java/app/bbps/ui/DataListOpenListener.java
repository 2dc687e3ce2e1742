/*
 * On click, opens a bottom sheet listing the host BillerPaymentFragment's states.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public class DataListOpenListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    @Override
    public void onClick(final View view) {
        final OperatorBottomSheet operatorBottomSheet = new OperatorBottomSheet(this.fragment.statePicker);
        final Bundle arguments = new Bundle();
        // The sheet gets fragment.states under "DataList" and reports the pick to
        // fragment.statePicker. It is shown through the child fragment manager under fragment.tag.
        arguments.putParcelableArrayList("DataList", this.fragment.states);
        operatorBottomSheet.setArguments(arguments);
        operatorBottomSheet.show(this.fragment.getChildFragmentManager(), this.fragment.tag);
    }

    public DataListOpenListener(final BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
