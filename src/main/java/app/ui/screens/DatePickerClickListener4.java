/*
 * Opens a date picker for the mobile report. Each click installs a fresh DatePickerListener on the
 * fragment and builds a DatePickerDialog seeded from the fragment's shared calendar, then leaves
 * the dialog's final setup to AppUtils.configureDatePicker.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

import java.util.Calendar;

public final class DatePickerClickListener4 implements View.OnClickListener
{
    public final MobileReportFragment owner;

    @Override
    public final void onClick(View view)
    {
        MobileReportFragment fragment = this.owner;
        fragment.dateSetListener = new DatePickerListener(fragment);
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects, so
        // the month needs no adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, fragment.dateSetListener,
                fragment.calendar.get(Calendar.YEAR),
                fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        AppUtils.configureDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public DatePickerClickListener4(MobileReportFragment mobileReportFragment)
    {
        super();
        this.owner = mobileReportFragment;
    }
}
