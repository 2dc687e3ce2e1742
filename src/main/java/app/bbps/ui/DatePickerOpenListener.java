/*
 * On click, opens a date picker seeded from the AepsSupportFragment's calendar and wired to a new
 * ToDateSetListener2.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerOpenListener implements View.OnClickListener {
    public final AepsSupportFragment fragment;

    @Override
    public final void onClick(final View view) {
        final AepsSupportFragment fragment = this.fragment;
        // Each click stores a fresh listener on the fragment, replacing the previous one. The
        // dialog opens on whatever date the shared calendar currently holds.
        fragment.dateSetListener = new ToDateSetListener2(fragment);
        new DatePickerDialog(AepsSupportFragment.context, fragment.dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public DatePickerOpenListener(final AepsSupportFragment fragment) {
        this.fragment = fragment;
    }
}
