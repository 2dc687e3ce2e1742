/*
 * Receives the date picked for SupportReportsFragment's from-date. It writes the year, month and
 * day into the fragment's calendar and then calls pickDate with the from-date view.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final SupportReportsFragment owner;

    public FromDateSetListener(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.owner.calendar.set(Calendar.YEAR, year);
        // month comes from DatePicker as a zero-based value and is stored as given, which matches
        // Calendar.MONTH.
        this.owner.calendar.set(Calendar.MONTH, month);
        this.owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.owner.pickDate(this.owner.fromDateView);
    }
}
