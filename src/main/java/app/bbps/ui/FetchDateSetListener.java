package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked date in the report calendar and applies it to the to-date field.
 */
public final class FetchDateSetListener
        implements DatePickerDialog.OnDateSetListener {
    public final BbpsReportFragment owner;

    /**
     * Stores the year, 0-based month and day in the calendar. The stored date is then checked and
     * written into the to-date field.
     */
    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        final BbpsReportFragment fragment = this.owner;
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.validateAndSetDate(fragment.toDateField);
    }

    public FetchDateSetListener(final BbpsReportFragment owner) {
        this.owner = owner;
    }
}
