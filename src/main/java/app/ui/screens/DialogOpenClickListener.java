package app.ui.screens;

import android.view.View;

/**
 * Opens the deposit-mode bottom sheet using the fragment's child fragment manager and
 * ActionOwner.TAG.
 */
public class DialogOpenClickListener implements View.OnClickListener {
    public final ActionOwner target;

    public DialogOpenClickListener(ActionOwner walletFragment) {
        this.target = walletFragment;
    }

    @Override
    public void onClick(View view) {
        DepositModeBottomSheet modeBottomSheet = new DepositModeBottomSheet(target.markerListener);
        modeBottomSheet.show(target.getChildFragmentManager(), ActionOwner.TAG);
    }
}
