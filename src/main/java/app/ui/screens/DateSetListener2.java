/*
 * Copies a date picked in the dialog into ComplaintFragment's shared calendar field by field, then
 * has the fragment validate it and show it in fromDateInput.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
   public final ComplaintFragment owner;

   public DateSetListener2(ComplaintFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      this.owner.calendar.set(Calendar.YEAR, year);
      this.owner.calendar.set(Calendar.MONTH, month);
      this.owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      this.owner.validateAndSetDate(this.owner.fromDateInput);
   }
}
