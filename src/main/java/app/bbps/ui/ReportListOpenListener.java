/*
 * On click, reloads the fragment's filtered biller list from getBillerList and shows it in an
 * OperatorBottomSheet2 whose picks go to billerPicker.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.View;

public class ReportListOpenListener implements View.OnClickListener {
    public final BillerPaymentFragment fragment;

    @Override
    public void onClick(final View view) {
        // clear empties the list object the field held before. The field is then pointed at the
        // list getBillerList returns, and that list is what the sheet receives under "DataList".
        this.fragment.filteredBillers.clear();
        final BillerPaymentFragment fragment = this.fragment;
        fragment.filteredBillers = fragment.getBillerList();
        final OperatorBottomSheet2 operatorBottomSheet2 = new OperatorBottomSheet2(this.fragment.billerPicker);
        final Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("DataList", this.fragment.filteredBillers);
        operatorBottomSheet2.setArguments(arguments);
        operatorBottomSheet2.show(this.fragment.getChildFragmentManager(), this.fragment.tag);
    }

    public ReportListOpenListener(final BillerPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
