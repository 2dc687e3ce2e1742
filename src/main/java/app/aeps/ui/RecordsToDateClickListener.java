/*
 * Opens a date picker for AepsSupportFragment through the static appContext, seeded from the
 * fragment's shared calendar. A new FromDatePickerListener is stored in the fragment's
 * dateSetListener and passed to the dialog as its callback.
 */
package app.aeps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class RecordsToDateClickListener implements View.OnClickListener {

    public final AepsSupportFragment fragment;

    public RecordsToDateClickListener(AepsSupportFragment aepsSupportFragment) {
        fragment = aepsSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dateSetListener = new FromDatePickerListener(fragment);
        DatePickerDialog mDatePicker = new DatePickerDialog(AepsSupportFragment.appContext, fragment.dateSetListener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();
    }
}
