/*
 * Writes the date picked in the dialog into ComplaintFragment's shared calendar, then has the
 * fragment check it and show it in the to-date field.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener5 implements DatePickerDialog.OnDateSetListener {
    public final ComplaintFragment owner;

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ComplaintFragment fragment = this.owner;
        // month stays zero-based, so 0 is January.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Runs only after all three calendar fields are set, so validateAndSetDate works on the
        // complete new date.
        fragment.validateAndSetDate(fragment.toDateInput);
    }

    public DateSetListener5(ComplaintFragment fragment) {
        this.owner = fragment;
    }
}
