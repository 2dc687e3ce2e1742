/*
 * Receives the date chosen in the AEPS support screen's picker, copies it into that screen's
 * calendar and then passes the screen's toDate field to pickDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerListener2 implements DatePickerDialog.OnDateSetListener {

    public final AepsSupportFragment dateForm;

    public DatePickerListener2(AepsSupportFragment dateForm) {

        this.dateForm = dateForm;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        dateForm.calendar.set(Calendar.YEAR, year);
        // Picker months are zero-based like Calendar.MONTH, so the value is stored unchanged.
        dateForm.calendar.set(Calendar.MONTH, month);
        dateForm.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateForm.pickDate(dateForm.toDate);

    }
}
