/*
 * Sets the report fragment's calendar to the picked date and passes its from-date field to
 * showDatePicker.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final MobileReportFragment host;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month arrives zero-based from DatePicker, matching Calendar's own months.
        host.calendar.set(year, month, day);
        host.showDatePicker(host.fromDateField);
    }

    public DatePickerListener(MobileReportFragment host) {
        this.host = host;
    }
}
