package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date in the report calendar and applies it to the to-date field.
 */
public final class FetchDateSetListener
        implements DatePickerDialog.OnDateSetListener {
    public final BbpsReportFragment owner;

    /**
     * Calendar fields 1, 2 and 5 are year, 0-based month and day. The stored date is then checked
     * and written into the to-date field.
     */
    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        final BbpsReportFragment fragment = this.owner;
        fragment.calendar.set(1, year);
        fragment.calendar.set(2, monthOfYear);
        fragment.calendar.set(5, dayOfMonth);
        fragment.validateAndSetDate(fragment.toDateField);
    }

    public FetchDateSetListener(final BbpsReportFragment owner) {
        this.owner = owner;
    }
}
