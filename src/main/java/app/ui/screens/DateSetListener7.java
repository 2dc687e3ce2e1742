package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener7 implements DatePickerDialog.OnDateSetListener {
   public final WalletDepositReportFragment owner;

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      WalletDepositReportFragment fragment = this.owner;
      // Fields 1, 2 and 5 are Calendar YEAR, MONTH and DAY_OF_MONTH; the month is zero-based, as
      // the picker gives it.
      fragment.calendar.set(1, year);
      fragment.calendar.set(2, month);
      fragment.calendar.set(5, dayOfMonth);
      fragment.pickDate(fragment.fromDateInput);
   }

   public DateSetListener7(WalletDepositReportFragment owner) {
      this.owner = owner;
   }
}
