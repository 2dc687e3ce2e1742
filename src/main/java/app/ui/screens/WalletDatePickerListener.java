package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker seeded from the owner's calendar and replaces its date listener on every
 * click.
 */
public final class WalletDatePickerListener implements View.OnClickListener {
    public final ComplaintFragment owner;

    public WalletDatePickerListener(ComplaintFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ComplaintFragment supportReportsFragment2 = this.owner;
        supportReportsFragment2.dateSetListener = new DateSetListener2(supportReportsFragment2);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        new DatePickerDialog(ComplaintFragment.appContext, supportReportsFragment2.dateSetListener, supportReportsFragment2.calendar.get(1), supportReportsFragment2.calendar.get(2), supportReportsFragment2.calendar.get(5)).show();
    }
}
