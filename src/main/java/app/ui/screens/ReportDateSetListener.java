/*
 * Date-set handler for the withdraw report: the picked date is written into the owner's calendar,
 * then showDatePicker is called with the to-date input.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The date picked for the withdraw report's "to" field: kept in the fragment's calendar, then checked against the
 * "from" date and shown.
 */
public final class ReportDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final WithdrawReportFragment owner;

    public ReportDateSetListener(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // The month is zero-based, as DatePicker delivers it and Calendar expects it; hour, minute
        // and the other fields keep their earlier values.
        owner.calendar.set(year, month, dayOfMonth);
        owner.showDatePicker(owner.toDateInput);
    }
}
