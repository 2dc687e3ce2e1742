/*
 * On click, builds a DateSetListener13 for AepsReportFragment, makes a DatePickerDialog set to the
 * fragment's calendar date, and passes the dialog to AppUtils.showDatePicker.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

import java.util.Calendar;

/**
 * Opens the "to" date picker of the card report, seeded with the fragment's current calendar date.
 */
public final class DatePickerClickListener implements View.OnClickListener {

    public final AepsReportFragment dialogFragment;

    @Override
    public final void onClick(View v) {
        // The dialog opens at whatever date is stored in the fragment's shared calendar, so an
        // earlier pick carries over.
        AepsReportFragment it =dialogFragment;
        // A new date set listener is built on every click and stored on the fragment before the
        // dialog uses it.
        it.dateSetListener = new DateSetListener13(it);
        // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so no adjustment is
        // made.
        DatePickerDialog datePickerDialog = new DatePickerDialog(it.context, it.dateSetListener
                , it.calendar.get(Calendar.YEAR), it.calendar.get(Calendar.MONTH)
                , it.calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is not shown here; both it and its DatePicker are handed to
        // AppUtils.showDatePicker.
        AppUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);

    }

    public DatePickerClickListener(AepsReportFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
