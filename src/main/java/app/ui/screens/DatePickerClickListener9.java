/*
 * Opens a date dialog for AepsSupportFragment, using that fragment's static context and its
 * calendar.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker seeded with the fragment's calendar.
 */
public final class DatePickerClickListener9 implements View.OnClickListener {
    public final AepsSupportFragment fragment;

    public DatePickerClickListener9(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AepsSupportFragment fragment = this.fragment;
        // A new DateSetListener12 is created on each click and stored on the fragment, so the
        // fragment's field holds the listener of the latest dialog.
        DateSetListener12 listener = new DateSetListener12(fragment);
        fragment.dateSetListener = listener;
        new DatePickerDialog(AepsSupportFragment.context, listener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
