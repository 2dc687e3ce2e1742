/*
 * Opens a date picker for the complaint screen, seeded from the fragment's calendar, with a new
 * listener stored on the fragment on each click.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class WalletDatePickerListener implements View.OnClickListener {
    public final ComplaintFragment owner;

    public WalletDatePickerListener(ComplaintFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ComplaintFragment fragment = this.owner;
        fragment.dateSetListener = new DateSetListener2(fragment);
        // The dialog is built with ComplaintFragment's static appContext, which must already be
        // set.
        new DatePickerDialog(ComplaintFragment.appContext, fragment.dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
