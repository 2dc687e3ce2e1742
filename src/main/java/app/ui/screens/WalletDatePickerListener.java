package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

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
        new DatePickerDialog(ComplaintFragment.appContext, supportReportsFragment2.dateSetListener, supportReportsFragment2.calendar.get(Calendar.YEAR), supportReportsFragment2.calendar.get(Calendar.MONTH), supportReportsFragment2.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
