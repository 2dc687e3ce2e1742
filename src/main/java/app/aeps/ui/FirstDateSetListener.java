/*
 * Handles the date picked for the first date. It writes the date into the calendar that the report
 * fragment shares, then calls validateDate with the to-date field.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FirstDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AepsReportFragment fragment;

    public FirstDateSetListener(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {

        // The month from the picker is zero-based like Calendar.MONTH, so it is stored without
        // adjustment.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        fragment.validateDate(fragment.toDateInput);

    }
}
