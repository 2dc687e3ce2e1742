package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener5 implements DatePickerDialog.OnDateSetListener {
    public final ComplaintFragment owner;

    /**
     * The parameters are year, zero-based month and day of month as reported by the picker.
     */
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        ComplaintFragment fragment = this.owner;
        int year = i;
        int month = i2;
        int dayOfMonth = i3;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; month stays zero-based, so
        // 0 is January.
        fragment.calendar.set(1, year);
        fragment.calendar.set(2, month);
        fragment.calendar.set(5, dayOfMonth);
        // The date is written into the shared calendar before validation reads it for the to-date
        // field.
        fragment.validateAndSetDate(fragment.toDateInput);
    }

    public DateSetListener5(ComplaintFragment fragment) {
        this.owner = fragment;
    }
}
