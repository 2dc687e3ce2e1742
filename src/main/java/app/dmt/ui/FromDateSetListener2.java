/*
 * Writes the picked year, month and day into the fragment's shared calendar and leaves its time
 * fields unchanged, then passes the from-date input to owner.showDatePicker. ToDateSetListener2
 * writes the same calendar, so the calendar holds the last pick of either kind.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class FromDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    public final AepsSupportFragment owner;

    public FromDateSetListener2(AepsSupportFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month,
                                int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        owner.showDatePicker(owner.fromDateInput);
    }
}
