/*
 * On click, builds a DatePickerDialog that starts at the owner fragment's calendar date. The pick
 * is reported to a new DateSetListener10, which is also stored in the owner's dateSetListener
 * field.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

/* Opens the date picker to get the date */
public final class DatePickerOpener2 implements View.OnClickListener {
	public final MicroAtmReportFragment owner;

	public DatePickerOpener2(MicroAtmReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View it) {
		owner.dateSetListener = new DateSetListener10(owner);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
		// unchanged.
		DatePickerDialog datePickerDialog = new DatePickerDialog(owner.context,
				owner.dateSetListener,
				owner.calendar.get(java.util.Calendar.YEAR),
				owner.calendar.get(java.util.Calendar.MONTH),
				owner.calendar.get(java.util.Calendar.DAY_OF_MONTH));

		// Both the picker and its dialog go to AppUtils.configureDatePicker; this method itself
		// never calls show().
		AppUtils.configureDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
	}
}
