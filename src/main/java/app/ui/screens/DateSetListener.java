/*
 * Copies the date chosen in a picker dialog into BirthdateFragment's calendar, then hands the
 * from-date field to validateAndSetDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final BirthdateFragment owner;
    public DateSetListener(BirthdateFragment dthReportFragment) {
        this.owner = dthReportFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        BirthdateFragment dthReportFragment = owner;
        dthReportFragment.calendar.set(Calendar.YEAR, year);
        // DatePicker and Calendar both count months from 0, so month passes through unchanged;
        // January arrives as 0.
        dthReportFragment.calendar.set(Calendar.MONTH, month);
        dthReportFragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dthReportFragment.validateAndSetDate(dthReportFragment.fromDateField);
    }
}
