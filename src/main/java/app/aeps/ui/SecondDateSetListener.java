/*
 * Handles the date picked for the second date. It overwrites the same shared calendar that
 * FirstDateSetListener uses, then calls validateDate with the from-date field, the reverse of the
 * first listener.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class SecondDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AepsReportFragment fragment;

    public SecondDateSetListener(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        fragment.validateDate(fragment.fromDateInput);

    }
}
