package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the calendar. Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and
 * DAY_OF_MONTH.
 */
public final class DateSetListener9 implements DatePickerDialog.OnDateSetListener {
    public final MicroAtmSupportFragment fragment;

    public DateSetListener9(MicroAtmSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        MicroAtmSupportFragment fragment = this.fragment;
        fragment.calendar.set(1, year);
        fragment.calendar.set(2, monthOfYear);
        fragment.calendar.set(5, dayOfMonth);
        // The date is applied to the to-date field only after all three fields are set.
        fragment.pickDate(fragment.toDate);
    }
}
