/*
 * Date picker callback that stores the picked year, month and day in the fragment's shared
 * calendar, then has the fragment write that date into its from-date field.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener11 implements DatePickerDialog.OnDateSetListener {

   public final MicroAtmReportFragment fragment;

   public DateSetListener11(MicroAtmReportFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      fragment.calendar.set(Calendar.YEAR, year);

      // The picker's month is zero-based, matching Calendar.MONTH, so it is stored as is.
      fragment.calendar.set(Calendar.MONTH, month);

      fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

      fragment.setDate(fragment.fromDateField);
   }
}
