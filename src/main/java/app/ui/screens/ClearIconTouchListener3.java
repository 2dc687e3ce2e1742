/*
 * Touch handler for MicroAtmSupportFragment's search field that treats a finger lift over the
 * end-side drawable as a clear request. It empties the field, reruns the report search with the
 * fragment's current dates and chip-selected status, and hides the keyboard.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

public final class ClearIconTouchListener3 implements View.OnTouchListener {

    public final View anchorView;
    public final MicroAtmSupportFragment fragment;

    public ClearIconTouchListener3(MicroAtmSupportFragment f, View v) {
        fragment = f;
        anchorView = v;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MicroAtmSupportFragment f = fragment;
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the end (right) drawable; it is null while no icon is shown, so
                // touches then fall through.
                if (f.searchView.getCompoundDrawables()[2] != null) {
                    // Raw X is compared with the right edge minus the icon's width; for example, a
                    // right edge of 1000 and an icon width of 48 accept touches at X 952 or more.
                    if (motionEvent.getRawX() >= f.searchView.getRight() - f.searchView.getCompoundDrawables()[2].getBounds().width()) {
                        f.searchView.setText("");
                        f.searchReports(MicroAtmSupportFragment.searchFlag, f.searchView.getText().toString().trim(),
                                AppUtils.toMmDdYyyyFromDdMmmYyyy(f.fromDate.getText().toString().trim()),
                                AppUtils.toMmDdYyyyFromDdMmmYyyy(f.toDate.getText().toString().trim()),
                                f.chipToStatus(f.chipGroup.getCheckedChipId()));
                        AppUtils.hideKeyboard(MicroAtmSupportFragment.activity, anchorView);
                        // Returning true consumes the lift; every other touch returns false so
                        // normal cursor handling still runs.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
