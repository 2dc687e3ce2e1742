/*
 * Opens a date picker for SupportReportsFragment, starting at the date in the fragment's calendar;
 * the chosen date goes to a DateSetListener4 bound to the same fragment.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener6 implements View.OnClickListener {
    public final SupportReportsFragment owner;

    @Override
    public final void onClick(View view) {
        SupportReportsFragment currentFragment = this.owner;
        // A new listener is created and stored on the fragment on every click, so the fragment
        // always holds the one used by the dialog now showing.
        currentFragment.dateSetListener = new DateSetListener4(currentFragment);

        new DatePickerDialog(SupportReportsFragment.context, currentFragment.dateSetListener, currentFragment.calendar.get(Calendar.YEAR),
                currentFragment.calendar.get(Calendar.MONTH), currentFragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public DatePickerClickListener6(SupportReportsFragment supportReportsFragment) {
        this.owner = supportReportsFragment;
    }
}
