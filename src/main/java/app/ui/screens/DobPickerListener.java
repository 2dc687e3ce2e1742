/*
 * Sets the birthdate fragment's calendar to the picked date and passes its to-date field to
 * validateAndSetDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DobPickerListener implements DatePickerDialog.OnDateSetListener {
    public final BirthdateFragment host;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month arrives zero-based from DatePicker, matching Calendar's own months.
        host.calendar.set(year, month, day);
        host.validateAndSetDate(host.toDateField);
    }

    public DobPickerListener(BirthdateFragment host) {
        this.host = host;
    }
}
