/*
 * Writes the date picked in a DatePickerDialog into the AepsSupportFragment's shared calendar,
 * then calls the fragment's pickDate with its fromDate field.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/*Used to handle User's Date Select action from DatePicker Dialog*/
public final class DateSetListener12 implements android.app.DatePickerDialog.OnDateSetListener {
	public final AepsSupportFragment fragment;

	public DateSetListener12(AepsSupportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDateSet(DatePicker it, int year, int month, int day) {
		// The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged. All
		// three fields are set before pickDate runs.
		fragment.calendar.set(Calendar.YEAR, year);
		fragment.calendar.set(Calendar.MONTH, month);
		fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
		fragment.pickDate(fragment.fromDate);
	}
}
