/*
 * Opens a date picker for AepsReportFragment using the fragment's context, seeded from its shared
 * calendar. A new FirstDateSetListener is stored in the fragment's dateListener field and passed
 * to the dialog as its callback.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class ToDateClickListener implements View.OnClickListener {

    public final AepsReportFragment fragment;

    public ToDateClickListener(AepsReportFragment aepsReportFragment) {
        fragment = aepsReportFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dateListener = new FirstDateSetListener(fragment);
        DatePickerDialog mDatePicker = new DatePickerDialog(fragment.context, fragment.dateListener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();
    }
}
