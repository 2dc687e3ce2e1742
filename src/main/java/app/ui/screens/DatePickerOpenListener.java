/*
 * On click, opens a date picker preset to the WalletDepositReportFragment's calendar date, with a
 * fresh DateSetListener8 receiving the chosen date.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerOpenListener implements View.OnClickListener {

    public final WalletDepositReportFragment fragment;

    public DatePickerOpenListener(WalletDepositReportFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        WalletDepositReportFragment f = fragment;
        // The listener is stored on the fragment each click. Calendar.MONTH is passed unchanged
        // because both Calendar and DatePickerDialog count months from zero.
        f.dateSetListener = new DateSetListener8(f);
        (new DatePickerDialog(f.context, f.dateSetListener, f.calendar.get(Calendar.YEAR), f.calendar.get(Calendar.MONTH), f.calendar.get(Calendar.DAY_OF_MONTH))).show();
    }
}
