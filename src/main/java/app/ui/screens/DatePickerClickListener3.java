/*
 * Builds a date picker dialog set to the owner's calendar date, with a new
 * MobileReportDateSetListener that is stored on the owner and receives the chosen date.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

import java.util.Calendar;

public final class DatePickerClickListener3 implements View.OnClickListener {
    public final MobileReportFragment owner;

    public DatePickerClickListener3(MobileReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dateSetListener = new MobileReportDateSetListener(owner);
        DatePickerDialog datePickerDialog =  new DatePickerDialog(owner.context, owner.dateSetListener,
                owner.calendar.get(Calendar.YEAR),
                owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH));
        // The picker and its dialog both go to AppUtils.hideYear; this method makes no show() call
        // of its own.
        AppUtils.hideYear(datePickerDialog.getDatePicker(),datePickerDialog);
    }
}
