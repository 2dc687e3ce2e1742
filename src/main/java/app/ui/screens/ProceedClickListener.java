/*
 * On click, shows a DepositModeBottomSheet built with the fragment's markerListener, in the
 * fragment's child fragment manager under ActionOwner.TAG.
 */
package app.ui.screens;

import android.view.View;

public class ProceedClickListener implements View.OnClickListener {
    public final ActionOwner fragment;

    public ProceedClickListener(ActionOwner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final DepositModeBottomSheet modeBottomSheet = new DepositModeBottomSheet(fragment.markerListener);
        modeBottomSheet.show(fragment.getChildFragmentManager(), ActionOwner.TAG);
    }
}
