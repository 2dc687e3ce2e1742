package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker seeded with the fragment's calendar. Fields 1, 2 and 5 are Calendar.YEAR,
 * MONTH and DAY_OF_MONTH.
 */
public final class DatePickerClickListener9 implements View.OnClickListener {
    public final AepsSupportFragment fragment;

    public DatePickerClickListener9(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AepsSupportFragment fragment = this.fragment;
        DateSetListener12 listener = new DateSetListener12(fragment);
        // The listener is stored on the fragment before the dialog opens, so the fragment holds a
        // reference to it.
        fragment.dateSetListener = listener;
        new DatePickerDialog(AepsSupportFragment.context, listener, fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5)).show();
    }
}
