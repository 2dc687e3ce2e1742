package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Puts the picked date into the shared calendar and applies it to the to-date field.
 */
public final class DateSetListener4 implements DatePickerDialog.OnDateSetListener {
    public final SupportReportsFragment owner;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        final SupportReportsFragment fragment = this.owner;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based, as the picker gives it) and
        // DAY_OF_MONTH.
        fragment.calendar.set(1, year);
        fragment.calendar.set(2, monthOfYear);
        fragment.calendar.set(5, dayOfMonth);
        fragment.pickDate(fragment.toDateView);
    }

    public DateSetListener4(SupportReportsFragment owner) {
        this.owner = owner;
    }
}
