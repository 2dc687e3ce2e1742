/*
 * Click handler that opens a DatePickerDialog preset to the date in AepsSupportFragment's
 * calendar, storing a new ToDateSetListener2 on the fragment to receive the chosen date.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AepsSupportFragment presenter;

    @Override
    public final void onClick(View v) {
        AepsSupportFragment simpleDashboardFragment = this.presenter;
        simpleDashboardFragment.dateSetListener = new ToDateSetListener2(simpleDashboardFragment);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        new DatePickerDialog(AepsSupportFragment.appContext, simpleDashboardFragment.dateSetListener, simpleDashboardFragment.calendar.get(Calendar.YEAR), simpleDashboardFragment.calendar.get(Calendar.MONTH), simpleDashboardFragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public DatePickerClickListener(AepsSupportFragment presenter) {
        this.presenter = presenter;
    }
}
