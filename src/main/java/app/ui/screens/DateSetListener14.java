/*
 * Handles a date picked for AepsReportFragment. It overwrites the year, month and day of the
 * fragment's shared calendar, leaving the time fields as they are, and then calls pickDate with
 * fromDateField.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the fragment's shared calendar and then hands control to pickDate
 * for the "from" field.
 */
public final class DateSetListener14 implements DatePickerDialog.OnDateSetListener {

    public final AepsReportFragment holder;

    public DateSetListener14(AepsReportFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        AepsReportFragment fragment = this.holder;
        // Month is zero-based as delivered by DatePickerDialog and Calendar expects the same, so
        // no adjustment is applied.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DATE, dayOfMonth);
        // The calendar is updated before pickDate runs, so anything pickDate reads from it already
        // holds the picked date.
        fragment.pickDate(fragment.fromDateField);
    }
}
