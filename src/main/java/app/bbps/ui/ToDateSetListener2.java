/*
 * Date-picker callback that sets AepsSupportFragment's to date.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class ToDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    public final AepsSupportFragment fragment;

    public ToDateSetListener2(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        AepsSupportFragment aependFrag = this.fragment;
        // Writes the picked year, month (0-based, as the picker gives it) and day into the shared
        // calendar. setDateIfValid then reads it to validate and fill the to field.
        aependFrag.calendar.set(Calendar.YEAR, year);
        aependFrag.calendar.set(Calendar.MONTH, month);
        aependFrag.calendar.set(Calendar.DAY_OF_MONTH, day);
        aependFrag.setDateIfValid(aependFrag.toDateInput);
    }
}
