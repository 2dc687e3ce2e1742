/*
 * Takes the date chosen in a picker dialog and copies its year, month and day into the owning
 * report fragment's shared calendar. It then asks the fragment to apply that date to its from-date
 * input.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener7 implements DatePickerDialog.OnDateSetListener {
   public final WalletDepositReportFragment owner;

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      WalletDepositReportFragment fragment = this.owner;
      // The month is zero-based, as the picker gives it.
      fragment.calendar.set(Calendar.YEAR, year);
      fragment.calendar.set(Calendar.MONTH, month);
      fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      // Called only after all three calendar fields are set, so the calendar already holds the
      // complete new date.
      fragment.pickDate(fragment.fromDateInput);
   }

   public DateSetListener7(WalletDepositReportFragment owner) {
      this.owner = owner;
   }
}
