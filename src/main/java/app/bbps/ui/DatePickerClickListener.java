/*
 * Click handler for the from-date field of AepsSupportFragment.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AepsSupportFragment fragment;

    public DatePickerClickListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AepsSupportFragment aependFrag= this.fragment;
        // Installs a new ToDateSetListener as the fragment's date listener. It then opens a
        // DatePickerDialog preset to the shared calendar's year, month and day, so the dialog
        // starts on the last picked date.
        aependFrag.dateSetListener = new ToDateSetListener(aependFrag);
        new DatePickerDialog(AepsSupportFragment.context, aependFrag.dateSetListener, aependFrag.calendar.get(Calendar.YEAR), aependFrag.calendar.get(Calendar.MONTH), aependFrag.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
