/*
 * Receives the date chosen in a picker for MicroAtmSupportFragment and stores it in that
 * fragment's calendar.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the calendar. The month is zero-based.
 */
public final class DateSetListener9 implements DatePickerDialog.OnDateSetListener {
    public final MicroAtmSupportFragment fragment;

    public DateSetListener9(MicroAtmSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        MicroAtmSupportFragment fragment = this.fragment;
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // All three fields are set before pickDate is called with the fragment's toDate, so the
        // calendar already holds the full chosen date when pickDate runs.
        fragment.pickDate(fragment.toDate);
    }
}
