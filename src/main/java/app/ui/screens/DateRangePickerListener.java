/*
 * Sets the withdraw report fragment's calendar to the picked date and passes its from-date input
 * to showDatePicker.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateRangePickerListener implements DatePickerDialog.OnDateSetListener {
    public final WithdrawReportFragment host;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month arrives zero-based from DatePicker, matching Calendar's own months.
        host.calendar.set(year, month, day);
        host.showDatePicker(host.fromDateInput);
    }

    public DateRangePickerListener(WithdrawReportFragment host) {
        this.host = host;
    }
}
