/*
 * Copies the picked year, month and day into the report fragment's shared calendar, then calls
 * pickDate with the to-date field.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DmtReportFragment owner;

    public ToDateSetListener(DmtReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only the three date fields change, so the calendar keeps its time of day. The month
        // arrives zero-based, as Calendar.MONTH expects.
        owner.pickDate(owner.toDateField);
    }
}
