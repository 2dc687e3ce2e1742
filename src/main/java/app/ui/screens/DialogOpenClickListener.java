package app.ui.screens;

import android.view.View;

/**
 * Opens the deposit-mode bottom sheet using the fragment's child fragment manager and
 * OfflineRequestFragment.TAG.
 */
public class DialogOpenClickListener implements View.OnClickListener {
    public final OfflineRequestFragment target;

    public DialogOpenClickListener(OfflineRequestFragment walletFragment) {
        this.target = walletFragment;
    }

    @Override
    public void onClick(View view) {
        DepositModeBottomSheet modeBottomSheet = new DepositModeBottomSheet(target.context);
        modeBottomSheet.k(target.getChildFragmentManager(), OfflineRequestFragment.TAG);
    }
}
