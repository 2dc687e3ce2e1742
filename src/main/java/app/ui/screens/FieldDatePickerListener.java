/*
 * Opens a date picker seeded from the reports fragment's calendar, with a new from-date listener
 * created on every click.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class FieldDatePickerListener implements View.OnClickListener {
    public final SupportReportsFragment owner;

    public FieldDatePickerListener(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SupportReportsFragment supportReportsFragment = this.owner;
        supportReportsFragment.dateSetListener = new FromDateSetListener(supportReportsFragment);
        // The dialog uses the fragment class's static context rather than an instance field, so
        // that context must be set before any click.
        new DatePickerDialog(SupportReportsFragment.context, supportReportsFragment.dateSetListener, supportReportsFragment.calendar.get(Calendar.YEAR), supportReportsFragment.calendar.get(Calendar.MONTH), supportReportsFragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
