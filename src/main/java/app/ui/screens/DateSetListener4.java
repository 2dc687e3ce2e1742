/*
 * Date-picker callback for the to-date field of a SupportReportsFragment: it writes the picked day
 * into the owner's shared calendar, then hands the owner's to-date view to its pickDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener4 implements DatePickerDialog.OnDateSetListener {
    public final SupportReportsFragment owner;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        final SupportReportsFragment fragment = this.owner;
        // The month is zero-based, as the picker gives it.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // This runs only after all three calendar fields are set, because pickDate reads the
        // calendar.
        fragment.pickDate(fragment.toDateView);
    }

    public DateSetListener4(SupportReportsFragment owner) {
        this.owner = owner;
    }
}
