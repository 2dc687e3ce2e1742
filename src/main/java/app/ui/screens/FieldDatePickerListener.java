package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker starting at the owner's calendar date, installing a fresh from-date listener
 * each time.
 */
public final class FieldDatePickerListener implements View.OnClickListener {
    public final SupportReportsFragment owner;

    public FieldDatePickerListener(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SupportReportsFragment supportReportsFragment = this.owner;
        supportReportsFragment.dateSetListener = new FromDateSetListener(supportReportsFragment);
        // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, matching
        // DatePickerDialog's arguments.
        new DatePickerDialog(SupportReportsFragment.context, supportReportsFragment.dateSetListener, supportReportsFragment.calendar.get(1), supportReportsFragment.calendar.get(2), supportReportsFragment.calendar.get(5)).show();
    }
}
