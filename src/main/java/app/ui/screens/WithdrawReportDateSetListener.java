/*
 * Date-set handler for the withdraw report that writes year, month and day into the owner's shared
 * calendar one field at a time, then calls showDatePicker with the to-date input.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stores the picked date, then moves on to the to-date input.
 */
public final class WithdrawReportDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final WithdrawReportFragment owner;

    public WithdrawReportDateSetListener(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The three separate sets have the same effect as Calendar.set(year, month, day), and the
        // time fields keep their earlier values.
        this.owner.calendar.set(Calendar.YEAR, year);
        this.owner.calendar.set(Calendar.MONTH, month);
        this.owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.owner.showDatePicker(this.owner.toDateInput);
    }
}
