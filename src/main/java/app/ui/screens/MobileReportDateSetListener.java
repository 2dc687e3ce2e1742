/*
 * Date-set callback for MobileReportFragment: it stores the picked date in the shared calendar and
 * goes straight on to the to-date picker.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked date in the owner's calendar, then opens the picker again for the to-date
 * field.
 */
public final class MobileReportDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final MobileReportFragment owner;

    public MobileReportDateSetListener(MobileReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.owner.calendar.set(Calendar.YEAR, year);
        this.owner.calendar.set(Calendar.MONTH, month);
        this.owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // This runs after the three set calls, so the next picker sees the chosen date; the
        // calendar's time-of-day fields are left unchanged.
        this.owner.showDatePicker(this.owner.toDateField);
    }
}
