package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener6 implements DatePickerDialog.OnDateSetListener {
    public final MicroAtmSupportFragment owner;

    public DateSetListener6(MicroAtmSupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Month is the zero-based value the picker gives, matching Calendar.MONTH; this picker is
        // opened from the from-date field.
        owner.pickDate(owner.fromDate);
    }
}
