/*
 * Receives the date chosen in a picker for the from field, copies its year, month and day into the
 * fragment's shared calendar, and lets validateAndSetDate decide whether the from field takes it.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FromDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final AepsSupportFragment fragment;

    public FromDatePickerListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        AepsSupportFragment localFragment = this.fragment;
        // The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged.
        localFragment.calendar.set(Calendar.YEAR, year);
        localFragment.calendar.set(Calendar.MONTH, month);
        localFragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        localFragment.validateAndSetDate(localFragment.fromDateInput);
    }
}
