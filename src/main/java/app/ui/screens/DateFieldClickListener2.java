/*
 * Opens a date picker on PersonalDetailsFragment's context, starting at today's date, and sends
 * the picked date to a DateSetListener3 bound to the same fragment.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DateFieldClickListener2 implements View.OnClickListener {
   public final PersonalDetailsFragment host;

   public DateFieldClickListener2(PersonalDetailsFragment host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      PersonalDetailsFragment host = this.host;
      Calendar calendar = Calendar.getInstance();
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
      // adjustment.
      int month = calendar.get(Calendar.MONTH);
      int year = calendar.get(Calendar.YEAR);
      DatePickerDialog dialog = new DatePickerDialog(host.context, new DateSetListener3(host), year, month, day);
      // Dates after today cannot be picked
      dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
      dialog.show();
   }
}
