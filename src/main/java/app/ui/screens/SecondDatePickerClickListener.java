/*
 * Opens a date picker set to the fragment's calendar date and sends the picked date to a new
 * DateSetListener7 bound to the wallet deposit report fragment.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class SecondDatePickerClickListener implements View.OnClickListener {

    public final WalletDepositReportFragment fragment;

    public SecondDatePickerClickListener(WalletDepositReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each click replaces the fragment's stored listener with a new one.
        fragment.dateSetListener = new DateSetListener7(fragment);
        new DatePickerDialog(fragment.context, fragment.dateSetListener,
                fragment.calendar.get(Calendar.YEAR),
                fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

}
