/*
 * Writes the picked date into the report fragment's shared calendar, then calls pickDate with the
 * from-date field.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DmtReportFragment owner;

    public FromDateSetListener(DmtReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // All three fields are set before pickDate runs, so owner.calendar already holds the
        // picked date by then.
        owner.pickDate(owner.fromDateField);
    }
}
