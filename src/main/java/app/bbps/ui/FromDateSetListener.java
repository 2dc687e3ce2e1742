/*
 * Receives the date picked for BbpsReportFragment's from-date field and passes it to
 * validateAndSetDate.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final BbpsReportFragment fragment;

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        final BbpsReportFragment fragment = this.fragment;
        // Writes the picked date into the shared calendar first, because validateAndSetDate reads
        // it from there. DatePicker gives a zero-based month, which matches Calendar.MONTH.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.validateAndSetDate(fragment.fromDateField);
    }

    public FromDateSetListener(final BbpsReportFragment fragment) {
        this.fragment = fragment;
    }
}
